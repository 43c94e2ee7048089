/*
 * Supplies a FieldsVisibilityEditFormVisitor to Dagger by calling
 * CreateEditModule.provideFieldsVisibilityVisitor, which needs no other dependencies.
 */
package com.milabex.form.module;

import com.milabex.lib.form.FieldsVisibilityEditFormVisitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateEditModule_ProvideFieldsVisibilityVisitorFactory
    implements Factory<FieldsVisibilityEditFormVisitor> {
  private final CreateEditModule module;

  public CreateEditModule_ProvideFieldsVisibilityVisitorFactory(
      CreateEditModule module) {
    this.module = module;
  }

  @Override
  public FieldsVisibilityEditFormVisitor get() {
    // Each get call invokes the module method again, and no instance is cached here.
    return provideFieldsVisibilityVisitor(module);
  }

  public static CreateEditModule_ProvideFieldsVisibilityVisitorFactory create(
      CreateEditModule module) {
    return new CreateEditModule_ProvideFieldsVisibilityVisitorFactory(module);
  }

  public static FieldsVisibilityEditFormVisitor provideFieldsVisibilityVisitor(
      CreateEditModule instance) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideFieldsVisibilityVisitor());
  }
}
