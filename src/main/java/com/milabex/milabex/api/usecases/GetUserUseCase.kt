/*
 * Exposes the API service's user Observable as a UseCase, calling the service anew on each
 * execute.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.User
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.UseCase
import io.reactivex.Observable
import javax.inject.Inject

class GetUserUseCase @Inject constructor(private val apiService: KwApiService) : UseCase<User> {
    override fun execute(): Observable<User> {
        return apiService.getUser()
    }
}
