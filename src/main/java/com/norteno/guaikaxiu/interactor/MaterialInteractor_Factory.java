/*
 * Supplies MaterialInteractor to Dagger through a single enum constant; each get() builds a new
 * instance, so nothing here is shared.
 */
package com.norteno.guaikaxiu.interactor;

import dagger.internal.Factory;

/**
 * Builds MaterialInteractor with its @Inject constructor.
 */
public enum MaterialInteractor_Factory implements Factory<MaterialInteractor> {
  INSTANCE;

  @Override
  public MaterialInteractor get() {
    return new MaterialInteractor();
  }

  public static Factory<MaterialInteractor> create() {
    return INSTANCE;
  }
}
