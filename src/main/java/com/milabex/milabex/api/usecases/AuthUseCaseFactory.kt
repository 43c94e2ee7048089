/*
 * Builds AuthUseCase instances that share the injected client, each with its own header string.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.MilaBexApiClient
import javax.inject.Inject

class AuthUseCaseFactory @Inject constructor(private val client: MilaBexApiClient) {
    fun create(headerString: String) = AuthUseCase(client, headerString)
}
