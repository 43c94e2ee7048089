/*
 * Makes a new StethoTool on every get(), while create() returns one shared factory held lazily in
 * InstanceHolder, since the factory itself keeps no state.
 */
package com.milabex.milabex.core.tools;

import dagger.internal.Factory;

public final class StethoTool_Factory implements Factory<StethoTool> {
  @Override
  public StethoTool get() {
    return newInstance();
  }

  public static StethoTool_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StethoTool newInstance() {
    return new StethoTool();
  }

  private static final class InstanceHolder {
    private static final StethoTool_Factory INSTANCE = new StethoTool_Factory();
  }
}
