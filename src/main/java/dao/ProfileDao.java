/*
 * Keeps ECU messages in one SQLite table keyed by token, storing the timestamp as epoch
 * milliseconds beside the duration and device url. insert, delete and deleteAll each send one
 * signal on the shared changes processor after writing. Both observe methods turn every signal
 * into a fresh query, so subscribers see the table when they subscribe and after each write.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import do_.g_2;

import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

import model.SessionInfo;

import org.joda.time.DateTime;

/**
 * The ECU messages that the key backend gave, one row a message under its token, with the address (url) of the
 * device it is for. The observe methods emit now and again after each change.
 */
public class ProfileDao {

    public static final String TABLE = "ecu_message";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (token TEXT PRIMARY KEY, timestamp INTEGER, duration INTEGER, url TEXT)";

    private final SQLiteOpenHelper helper;
    private final PublishProcessor<Object> changes = PublishProcessor.create();

    public ProfileDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(SessionInfo[] messages) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (SessionInfo message : messages) {
                ContentValues values = new ContentValues();
                values.put("token", message.getToken());
                values.put("timestamp", message.getTimestamp() == null ? null : message.getTimestamp().getMillis());
                values.put("duration", message.getDuration());
                values.put("url", message.getUrl());
                // A message whose token is already stored replaces that row, so the batch leaves
                // one row per token, holding the last values given for it.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Sent after the transaction ends; an insert that throws skips it, and the rolled-back
        // batch causes no signal.
        changes.onNext(Boolean.TRUE);
    }

    public void delete(SessionInfo[] messages) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (SessionInfo message : messages) {
            db.delete(TABLE, "token = ?", new String[]{message.getToken()});
        }
        // One signal after all the deletes; tokens not in the table delete nothing but still lead
        // to the signal.
        changes.onNext(Boolean.TRUE);
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
        changes.onNext(Boolean.TRUE);
    }

    public g_2<List<SessionInfo>> observeAll() {
        return g_2.of(changes.startWith(Boolean.TRUE).map(change -> query(null, null)));
    }

    /** The messages for one device (its url). */
    public g_2<List<SessionInfo>> observeByName(String url) {
        // Every write signals this stream too, so it re-queries for its url even when a change
        // touched only other devices' messages, and may emit an unchanged list.
        return g_2.of(changes.startWith(Boolean.TRUE).map(change -> query("url = ?", new String[]{url})));
    }

    private List<SessionInfo> query(String selection, String[] args) {
        List<SessionInfo> messages = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                SessionInfo message = new SessionInfo();
                message.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
                int timestamp = cursor.getColumnIndexOrThrow("timestamp");
                // timestamp and duration are checked with isNull, so a stored NULL comes back as
                // null rather than being read as a number.
                message.setTimestamp(cursor.isNull(timestamp) ? null : new DateTime(cursor.getLong(timestamp)));
                int duration = cursor.getColumnIndexOrThrow("duration");
                message.setDuration(cursor.isNull(duration) ? null : cursor.getLong(duration));
                message.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                messages.add(message);
            }
        }
        return messages;
    }
}
