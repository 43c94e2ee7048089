/*
 * Rebuilds the stored reservation statuses from the statuses_array resource, which is read once at
 * construction, then reloads ReservationStatusHolder from the database.
 */
package com.milabex.lib.wrapper.usecases

import android.content.Context

import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.wrapper.R
import com.milabex.lib.wrapper.db.DataBaseWrapper

import io.reactivex.Single

import kotlin.Unit

class ReimportStatusesUseCase(
        context: Context,
        private val dataBaseWrapper: DataBaseWrapper
) : SingleUseCase<Unit> {

    private val statusesNames = context.resources.getStringArray(R.array.statuses_array)

    override fun execute(): Single<Unit> = Single.create {
        dataBaseWrapper.clearStatuses()
        dataBaseWrapper.saveStatuses(statusesNames)

        // The holder is refilled only after the write, from getStatuses, so it holds what was
        // saved; Unit is emitted when both steps finish.
        ReservationStatusHolder.clearList()
        ReservationStatusHolder.setReservationStatusList(dataBaseWrapper.getStatuses())
        it.onSuccess(Unit)
    }
}
