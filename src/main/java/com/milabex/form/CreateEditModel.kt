/*
 * Wraps the three reservation use cases behind Single-returning calls for the presenter. Each call
 * gets its factory, builds a fresh use case for the given arguments and returns the Single from
 * execute. Threading and subscription are left to the caller.
 */
package com.milabex.form

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.lib.models.Reservation
import com.milabex.usecases.CreateReservationUseCaseFactory
import com.milabex.usecases.EditReservationUseCaseFactory
import com.milabex.usecases.GetReservationDetailsUseCaseFactory

import dagger.Lazy

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreateEditModel @Inject constructor(
    private val createReservationFactory: Lazy<CreateReservationUseCaseFactory>,
    private val editReservationFactory: Lazy<EditReservationUseCaseFactory>,
    private val getReservationFactory: Lazy<GetReservationDetailsUseCaseFactory>
) {
    fun createReservation(res: Reservation, status: Int): Single<ReservationApi> {
        return createReservationFactory.get()
                .create(res, status).execute()
    }

    /**
     * Update yields only Unit, so a success carries no data back to the presenter.
     */
    fun updateReservation(res: Reservation, status: Int): Single<Unit> {
        return editReservationFactory.get()
                .create(res, status).execute()
    }

    fun getDetailsOfReservation(id: Int): Single<Reservation> {
        return getReservationFactory.get().create(id).execute()
    }
}
