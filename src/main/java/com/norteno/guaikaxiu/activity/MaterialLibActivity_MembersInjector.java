/*
 * Dagger members injector that sets MaterialLibActivity's package-visible materialLibPresent field
 * from a provider; field injection needs that field to be non-private.
 */
package com.norteno.guaikaxiu.activity;

import com.norteno.guaikaxiu.present.MaterialLibPresentImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaterialLibActivity_MembersInjector
    implements MembersInjector<MaterialLibActivity> {
  private final Provider<MaterialLibPresentImpl> materialLibPresentProvider;

  public MaterialLibActivity_MembersInjector(
      Provider<MaterialLibPresentImpl> materialLibPresentProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injection.
    assert materialLibPresentProvider != null;
    this.materialLibPresentProvider = materialLibPresentProvider;
  }

  public static MembersInjector<MaterialLibActivity> create(
      Provider<MaterialLibPresentImpl> materialLibPresentProvider) {
    return new MaterialLibActivity_MembersInjector(materialLibPresentProvider);
  }

  @Override
  public void injectMembers(MaterialLibActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection; whether the same presenter comes back depends on the
    // provider's scope.
    instance.materialLibPresent = materialLibPresentProvider.get();
  }

  /**
   * Static variant that sets the field without the null check on the instance.
   */
  public static void injectMaterialLibPresent(
      MaterialLibActivity instance, Provider<MaterialLibPresentImpl> materialLibPresentProvider) {
    instance.materialLibPresent = materialLibPresentProvider.get();
  }
}
