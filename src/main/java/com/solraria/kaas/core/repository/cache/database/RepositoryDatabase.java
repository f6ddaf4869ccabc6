package com.solraria.kaas.core.repository.cache.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dao.CardDao;
import dao.KeyDao;
import dao.ProfileDao;

/**
 * The SDK's local store: the virtual keys and ECU messages that the key backend gave, so that they are at hand
 * offline, and the ECU commands that wait to be sent to it.
 */
public class RepositoryDatabase extends SQLiteOpenHelper {

    private static final String NAME = "kaas_repository.db";
    private static final int VERSION = 3;

    private final KeyDao keyDao = new KeyDao(this);
    private final CardDao cardDao = new CardDao(this);
    private final ProfileDao profileDao = new ProfileDao(this);

    public RepositoryDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(KeyDao.CREATE_TABLE);
        db.execSQL(CardDao.CREATE_TABLE);
        db.execSQL(ProfileDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + KeyDao.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CardDao.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ProfileDao.TABLE);
        onCreate(db);
    }

    public KeyDao keyDao() {
        return keyDao;
    }

    public CardDao cardDao() {
        return cardDao;
    }

    public ProfileDao profileDao() {
        return profileDao;
    }
}
