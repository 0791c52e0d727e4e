/*
 * Supplies TeachPresentImpl instances: each get() constructs a new presenter, which creates its
 * own Gson, then runs the members injector on it and returns it.
 */
package com.norteno.guaikaxiu.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TeachPresentImpl_Factory implements Factory<TeachPresentImpl> {
  private final MembersInjector<TeachPresentImpl> teachPresentImplMembersInjector;

  public TeachPresentImpl_Factory(
      MembersInjector<TeachPresentImpl> teachPresentImplMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert teachPresentImplMembersInjector != null;
    this.teachPresentImplMembersInjector = teachPresentImplMembersInjector;
  }

  @Override
  public TeachPresentImpl get() {
    return MembersInjectors.injectMembers(
        teachPresentImplMembersInjector, new TeachPresentImpl());
  }

  /**
   * Static entry point wrapping the given injector in a new factory.
   */
  public static Factory<TeachPresentImpl> create(
      MembersInjector<TeachPresentImpl> teachPresentImplMembersInjector) {
    return new TeachPresentImpl_Factory(teachPresentImplMembersInjector);
  }
}
