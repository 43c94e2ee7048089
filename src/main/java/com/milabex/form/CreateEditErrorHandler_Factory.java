/*
 * Creates CreateEditErrorHandler objects for Dagger through a no-argument constructor, while
 * sharing one factory instance.
 */
package com.milabex.form;

import dagger.internal.Factory;

public final class CreateEditErrorHandler_Factory
    implements Factory<CreateEditErrorHandler> {
  @Override
  public CreateEditErrorHandler get() {
    return newInstance();
  }

  public static CreateEditErrorHandler_Factory create() {
    // The holder class initializes INSTANCE on first access under JVM class-loading rules, so
    // create always returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static CreateEditErrorHandler newInstance() {
    return new CreateEditErrorHandler();
  }

  private static final class InstanceHolder {
    private static final CreateEditErrorHandler_Factory INSTANCE = new CreateEditErrorHandler_Factory();
  }
}
