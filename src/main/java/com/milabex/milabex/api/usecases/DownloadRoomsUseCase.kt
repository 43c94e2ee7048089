/*
 * Loads rooms, then for each emitted room list loads all room groups and pairs both into one
 * response; groups are requested only after rooms arrive, and an error in either ends the stream.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.response.GetRoomsResponse
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.UseCase
import io.reactivex.Observable
import javax.inject.Inject

class DownloadRoomsUseCase @Inject constructor(
        private val apiService: KwApiService
) : UseCase<GetRoomsResponse> {

    override fun execute(): Observable<GetRoomsResponse> {
        return apiService.getRooms()
                .flatMap { rooms -> apiService.getAllRoomGroups().map { GetRoomsResponse(rooms, it) } }
    }
}
