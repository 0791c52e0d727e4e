/*
 * Dagger module that hands out the Activity it was built with, both as an Activity and as a
 * Context qualified "Activity", each kept once per @PerActivity component.
 */
package com.norteno.guaikaxiu.di.module;

import android.app.Activity;
import android.content.Context;

import com.norteno.guaikaxiu.di.scope.ContextLife;
import com.norteno.guaikaxiu.di.scope.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * The qualifier keeps this Context apart from the application one.
     */
    @ContextLife("Activity")
    @PerActivity
    @Provides
    public Context ProvideActivityContext() {
        return mActivity;
    }

    @PerActivity
    @Provides
    public Activity ProvideActivity() {
        return mActivity;
    }
}
