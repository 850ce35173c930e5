/*
 * Sets up greenDAO storage at schema version 1 with the single DRAWING table. OpenHelper creates
 * that table when the database file is first created. A DaoMaster built on the opened database
 * registers DrawingDao, and each newSession call hands the shared config map to a fresh
 * DaoSession.
 */
package com.melreza.flycad.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库入口（schema 版本 1）：建表、打开会话
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DrawingDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DrawingDao.class);
    }

    public DaoSession newSession() {
        // The session-wide identity scope makes repeated loads of the same row within one session
        // return the same Drawing object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 打开库时若表不存在则建表（Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}）
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false gives a plain CREATE TABLE, which is enough here because onCreate only
            // runs for a newly created database file.
            createAllTables(db, false);
        }
    }

}
