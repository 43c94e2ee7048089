/*
 * Supplies PermissionsRefereeImpl objects with no dependencies; create() reuses one factory
 * instance initialised on first access of its holder class, while each get() still makes a new
 * referee.
 */
package com.milabex.permissions;

import dagger.internal.Factory;

public final class PermissionsRefereeImpl_Factory implements Factory<PermissionsRefereeImpl> {
  @Override
  public PermissionsRefereeImpl get() {
    return newInstance();
  }

  public static PermissionsRefereeImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PermissionsRefereeImpl newInstance() {
    return new PermissionsRefereeImpl();
  }

  private static final class InstanceHolder {
    private static final PermissionsRefereeImpl_Factory INSTANCE = new PermissionsRefereeImpl_Factory();
  }
}
