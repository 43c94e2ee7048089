/*
 * Supplies InternetDetector instances to Dagger by calling AppModule.provideInternetDetector with
 * a Context resolved from the injected provider. get() forwards to the static
 * provideInternetDetector.
 */
package com.milabex.di;

import android.content.Context;

import com.milabex.utils.InternetDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInternetDetectorFactory
    implements Factory<InternetDetector> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideInternetDetectorFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetDetector get() {
    // The context is resolved and the module method invoked on each get call, and nothing is
    // cached here.
    return provideInternetDetector(module, contextProvider.get());
  }

  public static AppModule_ProvideInternetDetectorFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideInternetDetectorFactory(module, contextProvider);
  }

  public static InternetDetector provideInternetDetector(
      AppModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideInternetDetector(context));
  }
}
