/*
 * A lazily created singleton holds one greenDAO session. getDaoSession opens the session on first
 * use through MyApp. Both methods are synchronized on the instance, so two threads cannot open the
 * database at the same time.
 */
package com.melreza.flycad.utils;

import android.app.Application;

import com.melreza.flycad.AppConfig;
import com.melreza.flycad.MyApp;
import com.melreza.flycad.greendao.DaoMaster;
import com.melreza.flycad.greendao.DaoSession;

/**
 * 本地数据库（AppConfig.DB_NAME）的唯一入口，提供 greenDAO 会话
 */
public class DBManager {

    private static DBManager instance;

    private Application application;
    private DaoSession daoSession;

    private DBManager() {
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * 打开数据库（表不存在时创建）。同一个 Application 只打开一次
     */
    public synchronized void init(Application application) {
        // Calling again with the same Application does nothing. A different Application opens a
        // new helper and session, replacing the old one.
        if (daoSession != null && this.application == application) {
            return;
        }
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, AppConfig.DB_NAME);
        // The helper creates the tables on the first writable open.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        this.application = application;
    }

    /**
     * 多数调用方不先调用 init：未打开时用 MyApp 打开；
     * Application 换了一个（如 Robolectric 每个用例各有一个）也重新打开
     */
    public synchronized DaoSession getDaoSession() {
        MyApp app = MyApp.getApp();
        // If MyApp.getApp() is null while a session exists, the existing session is kept.
        if (daoSession == null || (app != null && app != application)) {
            init(app);
        }
        return daoSession;
    }
}
