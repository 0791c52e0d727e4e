/*
 * Builds the app-wide Dagger component in onCreate and publishes itself through a static field, so
 * helpers without a Context can reach the application, its component and the database. The
 * greenDAO session is opened lazily on first use and kept for the rest of the process.
 */
package com.norteno.guaikaxiu.librarys.base;

import android.app.Application;
import android.content.Context;

import com.norteno.guaikaxiu.db.DaoMaster;
import com.norteno.guaikaxiu.db.DaoSession;
import com.norteno.guaikaxiu.di.component.ApplicationComponent;
import com.norteno.guaikaxiu.di.component.DaggerApplicationComponent;
import com.norteno.guaikaxiu.di.module.ApplicationModule;

/**
 * The application: holds the app-wide Dagger component and the one greenDAO session.
 */
public class APP extends Application {

    private static final String DB_NAME = "guaikaxiu.db";

    private static APP instance;

    private ApplicationComponent mApplicationComponent;

    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that code run during startup can already call getInstance();
        // before onCreate, getInstance() returns null.
        instance = this;
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public static APP getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /**
     * Synchronized so that two threads asking at once still share one session and one open
     * database.
     */
    public synchronized DaoSession getWriteableDaoSession() {
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
