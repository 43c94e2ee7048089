/*
 * Wraps the API client so that each request carries a freshly signed auth header. auth stores the
 * credentials and must succeed before the other calls. Each request first fetches the server time,
 * signs it with the stored KwApiAuthHeader, then passes the resulting string to the client call.
 * Without stored credentials, calls fail with UnauthorizeException and never reach the network.
 */
package com.milabex.milabex.api.services

import com.milabex.milabex.api.MilaBexApiClient
import com.milabex.milabex.api.exceptions.UnauthorizeException
import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.Guest
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.RoomGroup
import com.milabex.milabex.api.models.User
import com.milabex.milabex.api.models.request.AddGuestRequest
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.usecases.AuthUseCaseFactory
import com.milabex.milabex.api.usecases.GetServerTimeUseCase
import com.milabex.milabex.api.utils.toApiString
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response

@Singleton
class KwApiService @Inject constructor(internal val client: MilaBexApiClient) {

    /**
     * Wrapped in Lazy, so the factory is resolved only when auth first needs it.
     */
    @Inject
    lateinit var authUseCaseFactory: Lazy<AuthUseCaseFactory>

    @Inject
    lateinit var getServerTimeUseCase: Lazy<GetServerTimeUseCase>

    /**
     * Null until auth runs. While it is null, every request returns an UnauthorizeException error.
     */
    private var authHeader: KwApiAuthHeader? = null

    /**
     * The header is stored before the server-time call, so it stays set even if the login request
     * later fails. Signing uses server time rather than device time.
     */
    fun auth(hotelId: String, login: String, pass: String): Single<Unit> {
        authHeader = KwApiAuthHeader(hotelId, login, pass)
        return GetServerTimeUseCase(client).execute()
                .flatMap { serverTime ->
                    authUseCaseFactory.get().create(authHeader!!.toApiString(serverTime.toApiString())).execute()
                }
    }

    fun getBookings(request: GetBookingRequest): Observable<List<Booking>> {
        return doAuthorizedRequest { client.getBookings(it, request.toQueryMap()) }
    }

    fun getReservations(request: GetBookingRequest): Observable<List<ReservationApi>> {
        return doAuthorizedRequest { client.getReservations(it, request.toQueryMap()) }
    }

    /**
     * Each of these single-result calls goes through doAuthorizedSingleRequest, so a server-time
     * request always comes before the real one.
     */
    fun getReservation(id: Int): Single<ReservationApi> {
        return doAuthorizedSingleRequest { client.getReservation(it, id) }
    }

    fun getRooms(): Observable<List<RoomApi>> {
        return authHeader
                ?.let { auth ->
                    getServerTimeUseCase.get().execute()
                            .flatMapObservable { serverDate ->
                                client.getRooms(auth.toApiString(serverDate.toApiString()))
                            }
                }
                ?: Observable.error(UnauthorizeException())
    }

    fun getAllRoomGroups(deleted: Boolean = false): Observable<List<RoomGroup>> {
        return doAuthorizedRequest { client.getAllRoomGroups(it, deleted) }
    }

    fun getUser(): Observable<User> {
        return doAuthorizedRequest { client.getUser(it) }
    }

    fun deleteReservation(id: Int): Single<Response<ResponseBody>> {
        return doAuthorizedSingleRequest { client.deleteReservation(it, id) }
    }

    /**
     * An ID-less reservation gives an IllegalStateException error inside the stream. The
     * server-time call still runs first.
     */
    fun editReservation(toEdit: ReservationApi): Single<Response<ResponseBody>> {
        return doAuthorizedSingleRequest { authHeader ->
            toEdit.id
                    ?.let { client.editReservation(authHeader, it, toEdit) }
                    ?: Single.error(IllegalStateException("Can't edit reservation without ID"))
        }
    }

    fun createReservation(res: ReservationApi): Single<ReservationApi> {
        return doAuthorizedSingleRequest { authHeader -> client.createReservation(authHeader, res) }
    }

    fun createGuest(guest: Guest): Single<Guest> {
        return doAuthorizedSingleRequest { authHeader -> client.createGuest(authHeader, AddGuestRequest(guest)) }
    }

    /**
     * The stored header is read when this is called, not when the stream is subscribed. A header
     * is signed per request, so its nonce and created time never carry over to another call.
     */
    private fun <R> doAuthorizedRequest(authorizedRequest: (String) -> Observable<R>): Observable<R> {
        return authHeader
                ?.let { auth ->
                    getServerTimeUseCase.get().execute()
                            .flatMapObservable { serverDate ->
                                authorizedRequest(auth.toApiString(serverDate.toApiString()))
                            }
                }
                ?: Observable.error(UnauthorizeException())
    }

    /**
     * Same flow as doAuthorizedRequest, for endpoints that return a single result.
     */
    private fun <R> doAuthorizedSingleRequest(authorizedRequest: (String) -> Single<R>): Single<R> {
        return authHeader
                ?.let { auth ->
                    getServerTimeUseCase.get().execute()
                            .flatMap { serverDate ->
                                authorizedRequest(auth.toApiString(serverDate.toApiString()))
                            }
                }
                ?: Single.error(UnauthorizeException())
    }

}
