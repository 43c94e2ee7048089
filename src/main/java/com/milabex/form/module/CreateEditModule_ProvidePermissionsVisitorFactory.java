/*
 * Supplies a PermissionsEditFormVisitor to Dagger by calling
 * CreateEditModule.providePermissionsVisitor with a PermissionsReferee resolved from its provider.
 * get() forwards to the static providePermissionsVisitor, which can also be called directly with
 * an explicit module and referee.
 */
package com.milabex.form.module;

import com.milabex.lib.form.PermissionsEditFormVisitor;
import com.milabex.lib.permissions.PermissionsReferee;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateEditModule_ProvidePermissionsVisitorFactory
    implements Factory<PermissionsEditFormVisitor> {
  private final CreateEditModule module;

  private final Provider<PermissionsReferee> permissionsRefereeProvider;

  public CreateEditModule_ProvidePermissionsVisitorFactory(
      CreateEditModule module,
      Provider<PermissionsReferee> permissionsRefereeProvider) {
    this.module = module;
    this.permissionsRefereeProvider = permissionsRefereeProvider;
  }

  @Override
  public PermissionsEditFormVisitor get() {
    // The referee is resolved on each get call before the module method runs, so any error from
    // the referee provider stops creation of the visitor.
    return providePermissionsVisitor(module, permissionsRefereeProvider.get());
  }

  public static CreateEditModule_ProvidePermissionsVisitorFactory create(
      CreateEditModule module,
      Provider<PermissionsReferee> permissionsRefereeProvider) {
    return new CreateEditModule_ProvidePermissionsVisitorFactory(module,
        permissionsRefereeProvider);
  }

  public static PermissionsEditFormVisitor providePermissionsVisitor(
      CreateEditModule instance, PermissionsReferee permissionsReferee) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException, so dependents never receive a null visitor.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsVisitor(permissionsReferee));
  }
}
