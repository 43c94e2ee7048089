/*
 * Wipes local session state on logout: the demo flag is reset, stored rooms and reservations are
 * cleared, the saved password is dropped and the in-memory room list is emptied.
 */
package com.milabex.usecases

import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.preferences.PreferencesWrapper
import com.milabex.login.service.DemoService
import io.reactivex.Single
import javax.inject.Inject

class ClearUserDataAfterLogoutUseCase @Inject constructor(
    private val dataBaseWrapper: DataBaseWrapper,
    private val demoService: DemoService,
    private val preferencesWrapper: PreferencesWrapper
) : SingleUseCase<Unit> {

    /**
     * Deferring runs the clearing only on subscription, and again on each subscription, not when
     * execute() is called.
     */
    override fun execute(): Single<Unit> = Single.defer {
        demoService.isLoggedAsDemoUser = false

        dataBaseWrapper.clearRooms()
        dataBaseWrapper.clearReservations()

        preferencesWrapper.clearPassword()

        Room.clearList()

        Single.just(Unit)

    }
}
