/*
 * Builds the application-wide injector. The Builder takes an ApplicationModule, build() wires the
 * module's context factory behind a ScopedProvider, and getApplication() reads from that provider.
 * The ScopedProvider calls the factory once and then returns that same Context on every later
 * call, for as long as this component lives.
 */
package com.norteno.guaikaxiu.di.component;

import android.content.Context;

import com.norteno.guaikaxiu.di.module.ApplicationModule;
import com.norteno.guaikaxiu.di.module.ApplicationModule_ProvideApplicationContextFactory;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * ApplicationComponent in the form Dagger generates it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wrapping the factory in ScopedProvider gives the per-app scope; without it, each
   * getApplication() would call the module again.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
  }

  @Override
  public Context getApplication() {
    return provideApplicationContextProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // The module is required, so build() without applicationModule(...) fails here rather than
      // later inside the factory.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
