package com.solraria.kaas.core.repository.cache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dao.KeyDao;

/**
 * The SDK's local store: the virtual keys that the key backend gave, so that they are at hand offline.
 */
public class RepositoryDatabase extends SQLiteOpenHelper {

    private static final String NAME = "kaas_repository.db";
    private static final int VERSION = 1;

    private final KeyDao keyDao = new KeyDao(this);

    public RepositoryDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(KeyDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + KeyDao.TABLE);
        onCreate(db);
    }

    public KeyDao keyDao() {
        return keyDao;
    }
}
