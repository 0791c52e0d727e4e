/*
 * Builds the activity-level object graph and injects presenters into MaterialLibActivity and
 * TeachActivity. The Builder requires both an ActivityModule and an ApplicationComponent before
 * build. initialize then wires a chain of providers and injectors once per component: the
 * interactor factory feeds the MaterialLib presenter's member injector, that presenter's factory
 * feeds the activity injector, and the Teach presenter gets a no-op member injector. Each inject
 * call runs its stored injector on the activity passed in.
 */
package com.norteno.guaikaxiu.di.component;

import com.norteno.guaikaxiu.activity.MaterialLibActivity;
import com.norteno.guaikaxiu.activity.MaterialLibActivity_MembersInjector;
import com.norteno.guaikaxiu.activity.TeachActivity;
import com.norteno.guaikaxiu.activity.TeachActivity_MembersInjector;
import com.norteno.guaikaxiu.di.module.ActivityModule;
import com.norteno.guaikaxiu.interactor.MaterialInteractor_Factory;
import com.norteno.guaikaxiu.present.MaterialLibPresentImpl;
import com.norteno.guaikaxiu.present.MaterialLibPresentImpl_Factory;
import com.norteno.guaikaxiu.present.MaterialLibPresentImpl_MembersInjector;
import com.norteno.guaikaxiu.present.TeachPresentImpl;
import com.norteno.guaikaxiu.present.TeachPresentImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ActivityComponent in the form Dagger generates it.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private MembersInjector<MaterialLibPresentImpl> materialLibPresentImplMembersInjector;

  private Provider<MaterialLibPresentImpl> materialLibPresentImplProvider;

  private MembersInjector<MaterialLibActivity> materialLibActivityMembersInjector;

  private Provider<TeachPresentImpl> teachPresentImplProvider;

  private MembersInjector<TeachActivity> teachActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters, because each field is built from the one before. The presenter's member
   * injector must exist before its factory, and that factory before the activity injector.
   */
  private void initialize(final Builder builder) {
    this.materialLibPresentImplMembersInjector =
        MaterialLibPresentImpl_MembersInjector.create(MaterialInteractor_Factory.create());

    this.materialLibPresentImplProvider =
        MaterialLibPresentImpl_Factory.create(materialLibPresentImplMembersInjector);

    this.materialLibActivityMembersInjector =
        MaterialLibActivity_MembersInjector.create(materialLibPresentImplProvider);

    // The Teach presenter has no fields injected after construction, so its factory gets a no-op
    // member injector.
    this.teachPresentImplProvider =
        TeachPresentImpl_Factory.create(MembersInjectors.<TeachPresentImpl>noOp());

    this.teachActivityMembersInjector =
        TeachActivity_MembersInjector.create(teachPresentImplProvider);
  }

  @Override
  public void inject(MaterialLibActivity activity) {
    // Fills the activity's injected fields from the provider chain built in initialize.
    materialLibActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TeachActivity activity) {
    teachActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Both inputs are required. A missing one fails here, with its class name in the message,
      // rather than later during injection.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument fails at once instead of being stored.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
