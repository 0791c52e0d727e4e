package com.norteno.guaikaxiu.di.module;

import android.app.Application;
import android.content.Context;

import com.norteno.guaikaxiu.di.scope.ContextLife;
import com.norteno.guaikaxiu.di.scope.PerApp;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application as the Context qualified "Application", once for the whole app.
 */
@Module
public class ApplicationModule {

    private Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @ContextLife("Application")
    @PerApp
    @Provides
    public Context provideApplicationContext() {
        // The application context lives as long as the process, not as long as a screen.
        return mApplication.getApplicationContext();
    }
}
