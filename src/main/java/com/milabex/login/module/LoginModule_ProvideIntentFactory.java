/*
 * Adapts LoginModule's provideIntent method into a Dagger factory: each get() calls the module
 * again, so whether the same Intent comes back depends entirely on that module method.
 */
package com.milabex.login.module;

import android.content.Intent;

import dagger.internal.Factory;

public final class LoginModule_ProvideIntentFactory implements Factory<Intent> {
  private final LoginModule module;

  public LoginModule_ProvideIntentFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public Intent get() {
    return provideIntent(module);
  }

  public static LoginModule_ProvideIntentFactory create(LoginModule module) {
    return new LoginModule_ProvideIntentFactory(module);
  }

  public static Intent provideIntent(LoginModule instance) {
    return instance.provideIntent();
  }
}
