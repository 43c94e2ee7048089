/*
 * Fills the injectable fields of an already created LoginActivity. injectMembers takes a presenter
 * from its provider at once, but wraps the dialog-builder provider in a DoubleCheck lazy, so the
 * builder is only created when the activity first asks for it. The static inject methods write the
 * fields directly and work without an injector instance.
 */
package com.milabex.login;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<ChooseServerDialogBuilder> serversDialogBuilderProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<ChooseServerDialogBuilder> serversDialogBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.serversDialogBuilderProvider = serversDialogBuilderProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<ChooseServerDialogBuilder> serversDialogBuilderProvider) {
    return new LoginActivity_MembersInjector(
        presenterProvider, serversDialogBuilderProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    // A new lazy is made on each injectMembers call, so each activity gets at most one builder of
    // its own, cached after its first get().
    injectServersDialogBuilder(
        instance, DoubleCheck.lazy(serversDialogBuilderProvider));
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectServersDialogBuilder(
      LoginActivity instance, Lazy<ChooseServerDialogBuilder> serversDialogBuilder) {
    instance.serversDialogBuilder = serversDialogBuilder;
  }
}
