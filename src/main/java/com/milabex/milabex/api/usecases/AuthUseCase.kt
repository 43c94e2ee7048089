/*
 * Calls the client's auth with the given header string and exposes it as a Single<Unit>, so
 * callers learn only success or error, never the response content.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.MilaBexApiClient
import com.milabex.milabex.api.utils.asVoid
import com.milabex.milabex.core.interfaces.SingleUseCase
import io.reactivex.Single
import javax.inject.Inject

class AuthUseCase @Inject constructor(
        private val client: MilaBexApiClient,
        private val headerString: String
) : SingleUseCase<Unit> {
    override fun execute(): Single<Unit> = client.auth(headerString).asVoid()
}
