/*
 * Creates LoginPresenter objects. get() resolves the model, internet detector, error handler and
 * intent from their providers at once, but hands over the application only as a DoubleCheck lazy,
 * so KwApplication is not fetched until the presenter first asks for it. Every get() yields a new
 * presenter, paired with whatever new or shared dependencies the providers return.
 */
package com.milabex.login;

import android.content.Intent;

import com.milabex.KwApplication;
import com.milabex.utils.InternetDetector;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginModel> modelProvider;

  private final Provider<InternetDetector> internetDetectorProvider;

  private final Provider<LoginErrorHandler> errorHandlerProvider;

  private final Provider<Intent> intentProvider;

  private final Provider<KwApplication> appProvider;

  public LoginPresenter_Factory(
      Provider<LoginModel> modelProvider,
      Provider<InternetDetector> internetDetectorProvider,
      Provider<LoginErrorHandler> errorHandlerProvider,
      Provider<Intent> intentProvider,
      Provider<KwApplication> appProvider) {
    this.modelProvider = modelProvider;
    this.internetDetectorProvider = internetDetectorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.intentProvider = intentProvider;
    this.appProvider = appProvider;
  }

  @Override
  public LoginPresenter get() {
    // The four eager providers are invoked in this order; one that throws stops construction
    // before the later ones are called.
    return newInstance(
        modelProvider.get(),
        internetDetectorProvider.get(),
        errorHandlerProvider.get(),
        intentProvider.get(),
        DoubleCheck.lazy(appProvider));
  }

  public static LoginPresenter_Factory create(
      Provider<LoginModel> modelProvider,
      Provider<InternetDetector> internetDetectorProvider,
      Provider<LoginErrorHandler> errorHandlerProvider,
      Provider<Intent> intentProvider,
      Provider<KwApplication> appProvider) {
    return new LoginPresenter_Factory(
        modelProvider, internetDetectorProvider, errorHandlerProvider, intentProvider, appProvider);
  }

  /**
   * The fifth argument is a Lazy, so callers of this static method must wrap the application
   * themselves.
   */
  public static LoginPresenter newInstance(
      LoginModel model,
      InternetDetector internetDetector,
      LoginErrorHandler errorHandler,
      Intent intent,
      Lazy<KwApplication> app) {
    return new LoginPresenter(model, internetDetector, errorHandler, intent, app);
  }
}
