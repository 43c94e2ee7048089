/*
 * Builds CreateEditPresenter objects for Dagger from a CreateEditModel, a CreateEditErrorHandler
 * and an Intent. Each comes from its own provider and is passed in that order to the presenter
 * constructor through the static newInstance.
 */
package com.milabex.form;

import android.content.Intent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEditPresenter_Factory implements Factory<CreateEditPresenter> {
    private final Provider<CreateEditModel> modelProvider;

    private final Provider<CreateEditErrorHandler> errorHandlerProvider;

    private final Provider<Intent> intentProvider;

    public CreateEditPresenter_Factory(Provider<CreateEditModel> modelProvider,
        Provider<CreateEditErrorHandler> errorHandlerProvider,
        Provider<Intent> intentProvider) {
        this.modelProvider = modelProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.intentProvider = intentProvider;
    }

    @Override
    public CreateEditPresenter get() {
        // All three dependencies are resolved eagerly on every call, in the order model, error
        // handler, intent, before the presenter is constructed. If any provider throws, no
        // presenter is created.
        return newInstance(modelProvider.get(), errorHandlerProvider.get(),
            intentProvider.get());
    }

    public static CreateEditPresenter_Factory create(
        Provider<CreateEditModel> modelProvider,
        Provider<CreateEditErrorHandler> errorHandlerProvider,
        Provider<Intent> intentProvider) {
        return new CreateEditPresenter_Factory(modelProvider, errorHandlerProvider,
            intentProvider);
    }

    /**
     * The parameter order model, error handler, intent must match the CreateEditPresenter
     * constructor.
     */
    public static CreateEditPresenter newInstance(CreateEditModel model,
        CreateEditErrorHandler errorHandler, Intent intent) {
        return new CreateEditPresenter(model, errorHandler, intent);
    }
}
