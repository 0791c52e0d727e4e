/*
 * Fills the injected materialInteractor field of an existing MaterialLibPresentImpl from a
 * Provider; the factory invokes this right after constructing the presenter.
 */
package com.norteno.guaikaxiu.present;

import com.norteno.guaikaxiu.interactor.MaterialInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaterialLibPresentImpl_MembersInjector
    implements MembersInjector<MaterialLibPresentImpl> {
  private final Provider<MaterialInteractor> materialInteractorProvider;

  public MaterialLibPresentImpl_MembersInjector(
      Provider<MaterialInteractor> materialInteractorProvider) {
    assert materialInteractorProvider != null;
    this.materialInteractorProvider = materialInteractorProvider;
  }

  public static MembersInjector<MaterialLibPresentImpl> create(
      Provider<MaterialInteractor> materialInteractorProvider) {
    return new MaterialLibPresentImpl_MembersInjector(materialInteractorProvider);
  }

  @Override
  public void injectMembers(MaterialLibPresentImpl instance) {
    // A null target is rejected with an explicit NullPointerException before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked anew on every injection, so whether presenters share one interactor
    // depends on how it is bound.
    instance.materialInteractor = materialInteractorProvider.get();
  }
}
