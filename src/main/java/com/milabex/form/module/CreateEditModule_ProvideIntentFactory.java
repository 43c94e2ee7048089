/*
 * Supplies an Intent to Dagger by calling CreateEditModule.provideIntent each time get is called.
 */
package com.milabex.form.module;

import android.content.Intent;

import dagger.internal.Factory;

public final class CreateEditModule_ProvideIntentFactory
    implements Factory<Intent> {
  private final CreateEditModule module;

  public CreateEditModule_ProvideIntentFactory(CreateEditModule module) {
    this.module = module;
  }

  @Override
  public Intent get() {
    return provideIntent(module);
  }

  public static CreateEditModule_ProvideIntentFactory create(
      CreateEditModule module) {
    return new CreateEditModule_ProvideIntentFactory(module);
  }

  public static Intent provideIntent(CreateEditModule instance) {
    // Unlike the other module factories here, this result is not wrapped in
    // checkNotNullFromProvides, so a null intent is passed through unchanged.
    return instance.provideIntent();
  }
}
