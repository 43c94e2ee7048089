/*
 * Supplies LoginErrorHandler objects that need no dependencies; create() hands back one shared
 * factory held in a lazily loaded nested class, while get() still builds a fresh handler on each
 * call.
 */
package com.milabex.login;

import dagger.internal.Factory;

public final class LoginErrorHandler_Factory implements Factory<LoginErrorHandler> {
  @Override
  public LoginErrorHandler get() {
    return newInstance();
  }

  public static LoginErrorHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginErrorHandler newInstance() {
    return new LoginErrorHandler();
  }

  private static final class InstanceHolder {
    private static final LoginErrorHandler_Factory INSTANCE = new LoginErrorHandler_Factory();
  }
}
