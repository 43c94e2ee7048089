/*
 * Builds CreateEditModel objects for Dagger from three reservation use-case factories: create,
 * edit and get-details. The providers are stored at construction. get() wraps each provider in a
 * Lazy before calling the static newInstance, which calls the model constructor. The model
 * therefore controls when, or whether, each use-case factory is resolved.
 */
package com.milabex.form;

import com.milabex.usecases.CreateReservationUseCaseFactory;
import com.milabex.usecases.EditReservationUseCaseFactory;
import com.milabex.usecases.GetReservationDetailsUseCaseFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateEditModel_Factory implements Factory<CreateEditModel> {
    private final Provider<CreateReservationUseCaseFactory> createReservationFactoryProvider;

    private final Provider<EditReservationUseCaseFactory> editReservationFactoryProvider;

    private final Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider;

    public CreateEditModel_Factory(
            Provider<CreateReservationUseCaseFactory> createReservationFactoryProvider,
            Provider<EditReservationUseCaseFactory> editReservationFactoryProvider,
            Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider) {
        this.createReservationFactoryProvider = createReservationFactoryProvider;
        this.editReservationFactoryProvider = editReservationFactoryProvider;
        this.getReservationFactoryProvider = getReservationFactoryProvider;
    }

    @Override
    public CreateEditModel get() {
        // DoubleCheck.lazy resolves its provider only on the first Lazy.get and caches the result.
        // New wrappers are made on every call, so a model built by one call never shares cached
        // factories with a model built by another. Argument order must match the CreateEditModel
        // constructor, which takes create, then edit, then get-details.
        return newInstance(DoubleCheck.lazy(createReservationFactoryProvider),
                DoubleCheck.lazy(editReservationFactoryProvider),
                DoubleCheck.lazy(getReservationFactoryProvider));
    }

    public static CreateEditModel_Factory create(
            Provider<CreateReservationUseCaseFactory> createReservationFactoryProvider,
            Provider<EditReservationUseCaseFactory> editReservationFactoryProvider,
            Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider) {
        return new CreateEditModel_Factory(createReservationFactoryProvider,
                editReservationFactoryProvider, getReservationFactoryProvider);
    }

    /**
     * Callers can pass their own Lazy instances here to build a model without going through the
     * providers.
     */
    public static CreateEditModel newInstance(
            Lazy<CreateReservationUseCaseFactory> createReservationFactory,
            Lazy<EditReservationUseCaseFactory> editReservationFactory,
            Lazy<GetReservationDetailsUseCaseFactory> getReservationFactory) {
        return new CreateEditModel(createReservationFactory, editReservationFactory,
                getReservationFactory);
    }
}
