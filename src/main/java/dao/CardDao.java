/*
 * Stores pending commands as name/value rows in one SQLite table, reached through the given
 * helper. insert writes a batch in one transaction, delete removes matching pairs, getCards reads
 * every row in rowid order and clear empties the table. The composite primary key keeps at most
 * one row per name and value pair.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.NamedValue;

/**
 * The ECU commands that wait to be sent to the key backend, one row a command (name and value), in the order they
 * came.
 */
public class CardDao {

    public static final String TABLE = "ecu_command";
    /**
     * Because the primary key spans both columns, one name with two values gives two rows, while
     * an identical pair conflicts and is replaced by insert.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (name TEXT, value TEXT, PRIMARY KEY (name, value))";

    private final SQLiteOpenHelper helper;

    public CardDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(NamedValue[] commands) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (NamedValue command : commands) {
                ContentValues values = new ContentValues();
                values.put("name", command.getName());
                values.put("value", command.getValue());
                // CONFLICT_REPLACE deletes the row holding the same pair and inserts a fresh one,
                // so a command given again moves to the end of the rowid order that getCards
                // returns.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the whole batch, so no part of the array is stored.
            db.endTransaction();
        }
    }

    public void delete(NamedValue[] commands) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (NamedValue command : commands) {
            // A row goes only when both its name and its value match, and each command is a
            // separate delete statement.
            db.delete(TABLE, "name = ? AND value = ?", new String[]{command.getName(), command.getValue()});
        }
    }

    public List<NamedValue> getCards() {
        List<NamedValue> commands = new ArrayList<>();
        // Ordering by rowid returns commands in the order their rows were inserted; an empty table
        // gives an empty list.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name", "value"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                NamedValue command = new NamedValue();
                command.setName(cursor.getString(0));
                command.setValue(cursor.getString(1));
                commands.add(command);
            }
        }
        return commands;
    }

    public void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
