/*
 * Asks the client for the server time and parses the response body text with Joda's
 * DateTime.parse, which throws on text it cannot read as an ISO date-time.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.MilaBexApiClient
import com.milabex.milabex.api.utils.asObject
import com.milabex.milabex.core.interfaces.SingleUseCase
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.DateTime

class GetServerTimeUseCase @Inject constructor(
        private val client: MilaBexApiClient
) : SingleUseCase<DateTime> {
    override fun execute(): Single<DateTime> = client.getTime().asObject {
        DateTime.parse(it.body()?.string())
    }
}
