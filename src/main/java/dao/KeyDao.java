/*
 * Caches virtual keys as rows of one SQLite table keyed by code, mapping each VehicleInfo field to
 * a column through values and back through read. Every write method sends one signal on the shared
 * changes processor after its work, and observeAll turns each signal into a fresh full-table
 * query, so subscribers get the current list when they subscribe and again after each write. The
 * finders and observeAll share query for reading.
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

import model.VehicleInfo;

import org.joda.time.DateTime;

/**
 * The cached virtual keys, one row a key under its id (code). observeAll emits the keys now and again after each
 * change.
 */
public class KeyDao {

    public static final String TABLE = "virtual_key";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (code TEXT PRIMARY KEY, vin TEXT, status TEXT,"
            + " retry_count INTEGER, make TEXT, odometer INTEGER, active INTEGER, start_time INTEGER, end_time INTEGER,"
            + " model TEXT, region TEXT, label TEXT, expiry_date INTEGER, issue_date INTEGER, update_date INTEGER,"
            + " last_sync INTEGER, token TEXT, serial TEXT, level INTEGER, validity TEXT, address TEXT,"
            + " bluetooth_name TEXT, shared_device_id TEXT)";

    private final SQLiteOpenHelper helper;
    /**
     * Only a signal, not data: the value sent is ignored, and observers re-read the table
     * themselves. With no subscriber, signals are dropped, and startWith still gives each new
     * subscriber a first read.
     */
    private final PublishProcessor<Object> changes = PublishProcessor.create();

    public KeyDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertAll(VehicleInfo[] keys) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (VehicleInfo key : keys) {
                // A key whose code is already stored is replaced by the new row, so the stored key
                // holds the last values written for that code.
                db.insertWithOnConflict(TABLE, null, values(key), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The signal comes after endTransaction, so observers read committed rows; if an insert
        // throws, the exception leaves before this call and the rolled-back batch sends no signal.
        changes.onNext(Boolean.TRUE);
    }

    public void insert(VehicleInfo key) {
        // A single key reuses the batch path, so it gets the same replace-on-code rule and one
        // signal.
        insertAll(new VehicleInfo[]{key});
    }

    public void update(VehicleInfo key) {
        // Matches by code; a key not yet stored updates no row, yet the signal below is still
        // sent.
        helper.getWritableDatabase().update(TABLE, values(key), "code = ?", new String[]{key.getCode()});
        changes.onNext(Boolean.TRUE);
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
        changes.onNext(Boolean.TRUE);
    }

    /**
     * Removes the first list's keys and stores the second's, in one transaction.
     */
    public void replaceAll(List<VehicleInfo> remove, List<VehicleInfo> replace) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deletes come before inserts, so a key present in both lists ends up stored with the
            // replace list's values rather than removed.
            for (VehicleInfo key : remove) {
                db.delete(TABLE, "code = ?", new String[]{key.getCode()});
            }
            for (VehicleInfo key : replace) {
                db.insertWithOnConflict(TABLE, null, values(key), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // A single signal follows the commit, so a subscriber re-reads once for the whole swap.
        changes.onNext(Boolean.TRUE);
    }

    /**
     * The key for this car in the given state, or null.
     */
    public VehicleInfo findKey(String vin, boolean active) {
        // active is stored as 1 or 0, and the text arguments "1" and "0" compare equal to those
        // integers because SQLite applies the column's INTEGER affinity to them; a key with a null
        // active matches neither. Of several matches the lowest rowid wins, e.g. two active keys
        // for one vin give the one whose row was written earlier.
        List<VehicleInfo> keys = query("vin = ? AND active = ?", new String[]{vin, active ? "1" : "0"});
        return keys.isEmpty() ? null : keys.get(0);
    }

    /**
     * The key under this id (its code at the key backend): the SDK looks its selected key up by it.
     */
    public List<VehicleInfo> findByName(String id) {
        // code is the primary key, so the list holds one key or is empty.
        return query("code = ?", new String[]{id});
    }

    public g_2<List<VehicleInfo>> observeAll() {
        // startWith makes each subscription read once straight away; after that, map runs query on
        // the thread whose write called onNext, and every emission is the whole table in rowid
        // order.
        return g_2.of(changes.startWith(Boolean.TRUE).map(change -> query(null, null)));
    }

    private List<VehicleInfo> query(String selection, String[] args) {
        List<VehicleInfo> keys = new ArrayList<>();
        // A null column list selects every column, which read needs since it looks each column up
        // by name.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                keys.add(read(cursor));
            }
        }
        return keys;
    }

    private static ContentValues values(VehicleInfo key) {
        ContentValues values = new ContentValues();
        values.put("code", key.getCode());
        values.put("vin", key.getVin());
        values.put("status", key.getStatus());
        values.put("retry_count", key.getRetryCount());
        values.put("make", key.getMake());
        values.put("odometer", key.getOdometer());
        // The Boolean becomes 1, 0 or null, which findKey's "1"/"0" arguments and read's check
        // against 1L rely on.
        values.put("active", key.getActive() == null ? null : (key.getActive() ? 1 : 0));
        // Dates are stored as epoch milliseconds; a null date stays a null column.
        values.put("start_time", millis(key.getStartTime()));
        values.put("end_time", millis(key.getEndTime()));
        values.put("model", key.getModel());
        values.put("region", key.getRegion());
        values.put("label", key.getLabel());
        values.put("expiry_date", millis(key.getExpiryDate()));
        values.put("issue_date", millis(key.getIssueDate()));
        values.put("update_date", millis(key.getUpdateDate()));
        values.put("last_sync", millis(key.getLastSync()));
        values.put("token", key.getToken());
        values.put("serial", key.getSerial());
        values.put("level", key.getLevel());
        values.put("validity", key.getValidity());
        values.put("address", key.getAddress());
        values.put("bluetooth_name", key.getBluetoothName());
        values.put("shared_device_id", key.getSharedDeviceId());
        return values;
    }

    private static VehicleInfo read(Cursor cursor) {
        VehicleInfo key = new VehicleInfo();
        key.setCode(text(cursor, "code"));
        key.setVin(text(cursor, "vin"));
        key.setStatus(text(cursor, "status"));
        // A null column stays null instead of the 0 that unboxing would need, and the stored long
        // is narrowed with intValue.
        key.setRetryCount(number(cursor, "retry_count") == null ? null : number(cursor, "retry_count").intValue());
        key.setMake(text(cursor, "make"));
        key.setOdometer(number(cursor, "odometer"));
        // Only a stored 1 reads back as true; any other stored number gives false.
        key.setActive(number(cursor, "active") == null ? null : number(cursor, "active") == 1L);
        key.setStartTime(date(cursor, "start_time"));
        key.setEndTime(date(cursor, "end_time"));
        key.setModel(text(cursor, "model"));
        key.setRegion(text(cursor, "region"));
        key.setLabel(text(cursor, "label"));
        key.setExpiryDate(date(cursor, "expiry_date"));
        key.setIssueDate(date(cursor, "issue_date"));
        key.setUpdateDate(date(cursor, "update_date"));
        key.setLastSync(date(cursor, "last_sync"));
        key.setToken(text(cursor, "token"));
        key.setSerial(text(cursor, "serial"));
        key.setLevel(number(cursor, "level") == null ? null : number(cursor, "level").intValue());
        key.setValidity(text(cursor, "validity"));
        key.setAddress(text(cursor, "address"));
        key.setBluetoothName(text(cursor, "bluetooth_name"));
        key.setSharedDeviceId(text(cursor, "shared_device_id"));
        return key;
    }

    private static Long millis(DateTime date) {
        return date == null ? null : date.getMillis();
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static DateTime date(Cursor cursor, String column) {
        Long millis = number(cursor, column);
        // Only the instant is kept: DateTime(long) rebuilds it in the default time zone, whatever
        // zone the written DateTime had.
        return millis == null ? null : new DateTime(millis);
    }
}
