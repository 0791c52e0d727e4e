package com.norteno.guaikaxiu.di.component;

import com.norteno.guaikaxiu.activity.MaterialLibActivity;
import com.norteno.guaikaxiu.activity.TeachActivity;
import com.norteno.guaikaxiu.di.module.ActivityModule;
import com.norteno.guaikaxiu.di.scope.PerActivity;

import dagger.Component;

/**
 * Per-activity component; injects the presenters of the screens that have one.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Each screen that injects a presenter needs its own method here and in
     * DaggerActivityComponent.
     */
    void inject(MaterialLibActivity activity);

    void inject(TeachActivity activity);
}
