/*
 * Exposes PermissionsRefereeImpl through the PermissionsReferee interface: get() takes an
 * implementation from its provider, passes it to the module's provides method, and rejects a null
 * result via Preconditions.checkNotNullFromProvides. The static providesPermissionsReferee applies
 * the same null check for callers that supply the module and implementation themselves.
 */
package com.milabex.permissions.module;

import com.milabex.lib.permissions.PermissionsReferee;
import com.milabex.permissions.PermissionsRefereeImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ProvidesPermissionsRefereeFactory implements Factory<PermissionsReferee> {
  private final PermissionsModule module;

  private final Provider<PermissionsRefereeImpl> permissionsRefereeProvider;

  public PermissionsModule_ProvidesPermissionsRefereeFactory(
      PermissionsModule module, Provider<PermissionsRefereeImpl> permissionsRefereeProvider) {
    this.module = module;
    this.permissionsRefereeProvider = permissionsRefereeProvider;
  }

  @Override
  public PermissionsReferee get() {
    // A null returned by the module method fails here with an exception instead of being handed on
    // to code that needs a referee.
    return Preconditions.checkNotNullFromProvides(
        module.providesPermissionsReferee(permissionsRefereeProvider.get()));
  }

  public static PermissionsModule_ProvidesPermissionsRefereeFactory create(
      PermissionsModule module, Provider<PermissionsRefereeImpl> permissionsRefereeProvider) {
    return new PermissionsModule_ProvidesPermissionsRefereeFactory(
        module, permissionsRefereeProvider);
  }

  public static PermissionsReferee providesPermissionsReferee(
      PermissionsModule instance, PermissionsRefereeImpl permissionsReferee) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsReferee(permissionsReferee));
  }
}
