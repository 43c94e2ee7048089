/*
 * Writes a lazily created DownloadFirstDataUseCase into a LoginModel's field. injectMembers wraps
 * the provider in a fresh caching lazy on each call, and the static injectFirstDataDownloader is
 * also reused by LoginModel_Factory after construction.
 */
package com.milabex.login;

import com.milabex.usecases.DownloadFirstDataUseCase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginModel_MembersInjector implements MembersInjector<LoginModel> {
  private final Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider;

  public LoginModel_MembersInjector(
      Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider) {
    this.firstDataDownloaderProvider = firstDataDownloaderProvider;
  }

  public static MembersInjector<LoginModel> create(
      Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider) {
    return new LoginModel_MembersInjector(firstDataDownloaderProvider);
  }

  @Override
  public void injectMembers(LoginModel instance) {
    injectFirstDataDownloader(instance, DoubleCheck.lazy(firstDataDownloaderProvider));
  }

  public static void injectFirstDataDownloader(
      LoginModel instance, Lazy<DownloadFirstDataUseCase> firstDataDownloader) {
    // Assigns the field directly, replacing any value already there, so injecting twice swaps in a
    // new lazy and drops the old one's cached instance.
    instance.firstDataDownloader = firstDataDownloader;
  }
}
