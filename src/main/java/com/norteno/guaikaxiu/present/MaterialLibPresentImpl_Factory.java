/*
 * Supplies MaterialLibPresentImpl instances: get() builds a fresh presenter with its no-arg
 * constructor, then has the stored members injector fill its injected fields before returning it.
 */
package com.norteno.guaikaxiu.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MaterialLibPresentImpl_Factory implements Factory<MaterialLibPresentImpl> {
  private final MembersInjector<MaterialLibPresentImpl> materialLibPresentImplMembersInjector;

  public MaterialLibPresentImpl_Factory(
      MembersInjector<MaterialLibPresentImpl> materialLibPresentImplMembersInjector) {
    // Runs only when Java assertions are enabled; otherwise a null injector is stored and surfaces
    // only when get() uses it.
    assert materialLibPresentImplMembersInjector != null;
    this.materialLibPresentImplMembersInjector = materialLibPresentImplMembersInjector;
  }

  @Override
  public MaterialLibPresentImpl get() {
    return MembersInjectors.injectMembers(
        materialLibPresentImplMembersInjector, new MaterialLibPresentImpl());
  }

  /**
   * Static entry point wrapping the given injector in a new factory.
   */
  public static Factory<MaterialLibPresentImpl> create(
      MembersInjector<MaterialLibPresentImpl> materialLibPresentImplMembersInjector) {
    return new MaterialLibPresentImpl_Factory(materialLibPresentImplMembersInjector);
  }
}
