/*
 * Dagger module supplying the Service it was constructed with as a Context qualified "Service",
 * kept once per @PerService component, so injected code asks for it by qualifier.
 */
package com.norteno.guaikaxiu.di.module;

import android.app.Service;
import android.content.Context;

import com.norteno.guaikaxiu.di.scope.ContextLife;
import com.norteno.guaikaxiu.di.scope.PerService;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    private Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @ContextLife("Service")
    @PerService
    @Provides
    public Context ProvideServiceContext() {
        return mService;
    }
}
