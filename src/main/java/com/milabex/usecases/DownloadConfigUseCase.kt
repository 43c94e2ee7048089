/*
 * Fetches the current user and stores it on PermissionsRefereeImpl; each emitted user overwrites
 * the previous one, and the assignment yields Unit.
 */
package com.milabex.usecases

import com.milabex.milabex.api.usecases.GetUserUseCase
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.permissions.PermissionsRefereeImpl
import io.reactivex.Observable
import javax.inject.Inject

class DownloadConfigUseCase @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val permissionsReferee: PermissionsRefereeImpl
) : UseCase<Unit> {

    override fun execute(): Observable<Unit> =
        getUserUseCase.execute().map {
            permissionsReferee.user = it
        }
}
