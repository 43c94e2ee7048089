/*
 * Supplies ReservationOnResourceResolverFactory objects, which need no dependencies. One shared
 * instance of this factory exists, but every get call builds a new product.
 */
package com.milabex.milabex.api.services;

import dagger.internal.Factory;

public final class ReservationOnResourceResolverFactory_Factory implements Factory<ReservationOnResourceResolverFactory> {
  @Override
  public ReservationOnResourceResolverFactory get() {
    return newInstance();
  }

  public static ReservationOnResourceResolverFactory_Factory create() {
    // InstanceHolder is loaded only on the first call here, which gives a lazily created singleton
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static ReservationOnResourceResolverFactory newInstance() {
    return new ReservationOnResourceResolverFactory();
  }

  private static final class InstanceHolder {
    private static final ReservationOnResourceResolverFactory_Factory INSTANCE = new ReservationOnResourceResolverFactory_Factory();
  }
}
