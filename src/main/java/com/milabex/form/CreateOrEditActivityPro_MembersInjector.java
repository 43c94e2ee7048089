/*
 * Fills the presenter and internetDetector fields of a CreateOrEditActivityPro. injectMembers
 * resolves both providers and hands each value to a static setter that assigns the matching field.
 * Those fields must be visible from this package, because they are assigned directly.
 */
package com.milabex.form;

import com.milabex.utils.InternetDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateOrEditActivityPro_MembersInjector
    implements MembersInjector<CreateOrEditActivityPro> {
  private final Provider<CreateEditPresenter> presenterProvider;

  private final Provider<InternetDetector> internetDetectorProvider;

  public CreateOrEditActivityPro_MembersInjector(
      Provider<CreateEditPresenter> presenterProvider,
      Provider<InternetDetector> internetDetectorProvider) {
    this.presenterProvider = presenterProvider;
    this.internetDetectorProvider = internetDetectorProvider;
  }

  public static MembersInjector<CreateOrEditActivityPro> create(
      Provider<CreateEditPresenter> presenterProvider,
      Provider<InternetDetector> internetDetectorProvider) {
    return new CreateOrEditActivityPro_MembersInjector(presenterProvider,
        internetDetectorProvider);
  }

  @Override
  public void injectMembers(CreateOrEditActivityPro instance) {
    // The presenter is resolved and assigned before the internet detector. Any error thrown while
    // resolving the presenter leaves both fields unset.
    injectPresenter(instance, presenterProvider.get());
    injectInternetDetector(instance, internetDetectorProvider.get());
  }

  public static void injectPresenter(CreateOrEditActivityPro instance,
      CreateEditPresenter presenter) {
    // Assigning the field directly bypasses any setter logic in the activity, so the presenter is
    // stored exactly as the provider returned it.
    instance.presenter = presenter;
  }

  public static void injectInternetDetector(CreateOrEditActivityPro instance,
      InternetDetector internetDetector) {
    instance.internetDetector = internetDetector;
  }
}
