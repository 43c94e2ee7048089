/*
 * Retrofit interface for the server's HTTP API, returning RxJava Observables or Singles. Every
 * call except getTime sends an authorization string in the x-wsse header, which callers must
 * build. The paths start with a slash, so Retrofit resolves them against the host and drops any
 * path in the base URL. Reservation edit and delete, auth and getTime return the raw Response,
 * leaving status checks and body parsing to the caller; the other calls decode JSON through the
 * configured converter.
 */
package com.milabex.milabex.api

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.Guest
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.RoomGroup
import com.milabex.milabex.api.models.User
import com.milabex.milabex.api.models.request.AddGuestRequest
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MilaBexApiClient{

    @GET("/api/v2/rooms")
    fun getRooms(@Header("x-wsse") authHeader: String): Observable<List<RoomApi>>

    /**
     * Each QueryMap entry is sent as a query parameter, with names and values chosen by the
     * caller.
     */
    @GET("/api/v2/reservations")
    fun getReservations(@Header("x-wsse") authHeader: String, @QueryMap params: Map<String, String>): Observable<List<ReservationApi>>

    @GET("/api/v2/bookings")
    fun getBookings(@Header("x-wsse") authHeader: String, @QueryMap params: Map<String, String>): Observable<List<Booking>>

    @DELETE("/api/v2/bookings/{id}")
    fun deleteBooking(@Header("x-wsse") authHeader: String, @Path("id") id: Int): Single<Unit>

    @PUT("/api/v2/bookings/{id}")
    fun editBooking(@Header("x-wsse") authHeader: String, @Path("id") id: Int, @Body toEdit: Booking): Single<Unit>

    @GET("/api/v2/reservations/{id}")
    fun getReservation(@Header("x-wsse") authHeader: String, @Path("id") id: Int): Single<ReservationApi>

    @POST("/api/v2/reservations")
    fun createReservation(@Header("x-wsse") authHeader: String, @Body toCreate: ReservationApi): Single<ReservationApi>

    /**
     * Because the return type is Response, HTTP error statuses arrive as success values rather
     * than as errors.
     */
    @PUT("/api/v2/reservations/{id}")
    fun editReservation(@Header("x-wsse") authHeader: String, @Path("id") id: Int, @Body toEdit: ReservationApi): Single<Response<ResponseBody>>

    @DELETE("/api/v2/reservations/{id}")
    fun deleteReservation(@Header("x-wsse") authHeader: String, @Path("id") id: Int): Single<Response<ResponseBody>>

    @GET("/api/v2/user")
    fun getUser(@Header("x-wsse") authHeader: String): Observable<User>

    /**
     * The flag is sent as a query parameter, e.g. deleted=false.
     */
    @GET("/api/v2/groups")
    fun getAllRoomGroups(@Header("x-wsse") authHeader: String, @Query("deleted") deleted: Boolean): Observable<List<RoomGroup>>

    /**
     * The only call without the x-wsse header, and the only one under /web/open instead of
     * /api/v2.
     */
    @GET("/web/open/utils/time")
    fun getTime(): Single<Response<ResponseBody>>

    /**
     * Posts no body; only the header is sent.
     */
    @POST("/api/v2/auth")
    fun auth(@Header("x-wsse") authHeader: String): Single<Response<ResponseBody>>

    @POST("/api/v2/guest")
    fun createGuest(@Header("x-wsse") authHeader: String, @Body guest: AddGuestRequest): Single<Guest>
}
