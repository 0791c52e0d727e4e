/*
 * Fills the teachPresent field of a TeachActivity from a Provider of TeachPresentImpl, following
 * Dagger's MembersInjector contract. The provider is given once, at construction. Each
 * injectMembers call asks it for a value, so whether activities share one presenter depends on how
 * that provider is scoped.
 */
package com.norteno.guaikaxiu.activity;

import com.norteno.guaikaxiu.present.TeachPresentImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeachActivity_MembersInjector implements MembersInjector<TeachActivity> {
  private final Provider<TeachPresentImpl> teachPresentProvider;

  public TeachActivity_MembersInjector(Provider<TeachPresentImpl> teachPresentProvider) {
    assert teachPresentProvider != null;
    this.teachPresentProvider = teachPresentProvider;
  }

  public static MembersInjector<TeachActivity> create(
      Provider<TeachPresentImpl> teachPresentProvider) {
    return new TeachActivity_MembersInjector(teachPresentProvider);
  }

  @Override
  public void injectMembers(TeachActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.teachPresent = teachPresentProvider.get();
  }

  /**
   * Static variant that takes the provider on each call and does not null-check the instance, so
   * callers can inject without holding an injector.
   */
  public static void injectTeachPresent(
      TeachActivity instance, Provider<TeachPresentImpl> teachPresentProvider) {
    instance.teachPresent = teachPresentProvider.get();
  }
}
