/*
 * Supplies DemoService objects needing no dependencies; create() returns a single shared factory
 * from a holder class, yet each get() constructs a new DemoService.
 */
package com.milabex.login.service;

import dagger.internal.Factory;

public final class DemoService_Factory implements Factory<DemoService> {
  @Override
  public DemoService get() {
    return newInstance();
  }

  public static DemoService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DemoService newInstance() {
    return new DemoService();
  }

  private static final class InstanceHolder {
    private static final DemoService_Factory INSTANCE = new DemoService_Factory();
  }
}
