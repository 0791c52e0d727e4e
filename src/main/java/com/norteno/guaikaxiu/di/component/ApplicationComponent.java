/*
 * Application-wide Dagger component built from ApplicationModule; it exposes the Context qualified
 * as "Application", held once for the @PerApp scope.
 */
package com.norteno.guaikaxiu.di.component;

import android.content.Context;

import com.norteno.guaikaxiu.di.module.ApplicationModule;
import com.norteno.guaikaxiu.di.scope.ContextLife;
import com.norteno.guaikaxiu.di.scope.PerApp;

import dagger.Component;

@PerApp
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent{

    @ContextLife("Application")
    Context getApplication();

}
