package com.milabex.usecases

import com.google.gson.JsonObject
import com.milabex.KwApplication
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.LibWrapperModule
import com.milabex.lib.wrapper.converters.ReservationApiConverter
import com.milabex.lib.wrapper.converters.ReservationToApiConverter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.utils.toCalendar
import com.milabex.milabex.api.exceptions.UnauthorizeException
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.api.services.ReservationOnResourceResolverFactory
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase
import com.milabex.milabex.api.usecases.GetUserUseCase
import com.milabex.permissions.PermissionsRefereeImpl
import com.milabex.support.AppTestSupport
import com.milabex.support.failureOf
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The app's server jobs through its own classes, built as its Dagger graph builds them, against
 * the hotel API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ApiJobsTest : AppTestSupport() {

    private lateinit var api: KwApiService
    private lateinit var dbWrapper: DataBaseWrapper
    private val module = LibWrapperModule()

    @Before
    fun build() {
        api = KwApplication.appComponent.apiService()
        dbWrapper = module.provideDatabase(app, module.provideRoomConverter(), module.provideBookingsConverter(),
            module.provideReservationsApiConverter())
    }

    private fun login(hotelId: String = "1001", login: String = "manager", pass: String = "manager-pass") =
        api.auth(hotelId, login, pass).blockingGet()

    private fun downloadFirstData(referee: PermissionsRefereeImpl = PermissionsRefereeImpl()) {
        login()
        DownloadFirstDataUseCase(
            DownloadRoomsUseCase(api),
            DownloadReservationsUseCaseFactory(api, ReservationOnResourceResolverFactory()),
            module.provideReimportStatuses(app, dbWrapper),
            dbWrapper,
            DownloadConfigUseCase(GetUserUseCase(api), referee)
        ).execute().blockingGet()
        dbWrapper.getRooms()
    }

    private fun synchronize() = SynchronizeDataUseCaseFactory(
        SyncReservationsUseCaseFactory(DownloadBookingsUseCaseFactory(api), dbWrapper, module.provideBookingsConverter(),
            DownloadReservationsUseCaseFactory(api, ReservationOnResourceResolverFactory()),
            module.provideReservationsApiConverter()),
        SyncRoomsUseCase(DownloadRoomsUseCase(api), dbWrapper, module.provideRoomConverter())
    ).create(LocalDate.now().minusDays(3), LocalDate.now().plusDays(27)).execute().blockingLast()

    @Test
    fun logInChecksTheCredentialsAndSignsEveryRequestAfresh() {
        login()
        assertEquals(1, api.getUser().blockingFirst().id)
        assertEquals(1, api.getUser().blockingFirst().id)

        val refused = runCatching { login(pass = "wrong") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())
    }

    @Test
    fun requestsWithoutOrWithWrongCredentialsAreRefused() {
        assertTrue(failureOf { api.getRooms().blockingFirst() } is UnauthorizeException)
        runCatching { login(pass = "wrong") }
        val unauthorized = runCatching { api.getRooms().blockingFirst() }.exceptionOrNull()
        assertEquals(401, (unauthorized as HttpException).code())
    }

    @Test
    fun firstDataStoresRoomsStatusesUserAndReservationsOfTheWindow() {
        val referee = PermissionsRefereeImpl()
        downloadFirstData(referee)

        val rooms = dbWrapper.getRooms()
        assertEquals(listOf("101", "102", "201", "202"), rooms.map { it.name })
        // Merged with its group: Family has price_min 160 and 4 beds.
        assertEquals(160f, rooms.first { it.name == "201" }.price, 0.01f)
        assertEquals(14 - 1, dbWrapper.getStatuses().size)
        // A re-import ends, with the same statuses.
        module.provideReimportStatuses(app, dbWrapper).execute().test().assertValue(Unit)
        assertEquals(14 - 1, dbWrapper.getStatuses().size)
        assertEquals(1, referee.user?.id)
        assertTrue(referee.canCreateReservationInGeneral())

        val stored = dbWrapper.getAllReservationsBetweenDates(LocalDate.now().minusMonths(3), LocalDate.now().plusMonths(3))
        assertEquals(setOf(501, 502, 503, 504), stored.map { it.reservationId }.toSet())
        val groupOnly = stored.first { it.reservationId == 504 }
        // Booked on the Family group only: placed in one of its rooms.
        assertTrue(groupOnly.roomId in setOf(21, 22))
        assertTrue(groupOnly.isReservationOnResource)
    }

    @Test
    fun syncBringsServerChangesIntoTheLocalCopyAndNamesTheirRooms() {
        downloadFirstData()
        standIn.removeReservation(502)
        standIn.putReservation(standIn.reservation(501)!!.apply { addProperty("comments", "Changed on the server") })
        standIn.putReservation(standIn.reservation(503)!!.apply {
            remove("id"); add("room", JsonObject().apply { addProperty("id", 22) })
        })

        val report = synchronize()

        assertNull(localReservation(502))
        assertEquals("Changed on the server", localReservation(501)!!.comment)
        assertTrue(db { it.getAllReservationsBetweenDates("2000-01-01", "2100-01-01") }.any { it.roomId == 22 && it.reservationId >= 10000 })
        assertTrue(report.roomsIdToBeUpdated.containsAll(listOf(11, 12, 22)))
        assertFalse(report.allRoomsShouldBeReloaded)

        standIn.addRoom(23, "203", 2)
        assertTrue(synchronize().allRoomsShouldBeReloaded)
    }

    @Test
    fun createEditDeleteAndDetailsChangeWhatTheServerHolds() {
        downloadFirstData()
        val start = LocalDate.now().plusDays(10)
        val res = Reservation(12, start.toCalendar(), start.plusDays(1).toCalendar()).apply {
            setClientName("New Guest"); clientPhone = "+48111222333"; clientEmail = "new@example.com"
            price = 200f; noPeople = 2
        }
        val created = CreateReservationUseCase(api, res, ReservationToApiConverter(), 1).execute().blockingGet()
        val onServer = standIn.reservation(created.id!!)!!
        assertEquals("New Guest", onServer.getAsJsonObject("guest").get("surname").asString)
        assertNotNull(onServer.getAsJsonObject("guest").get("id"))

        res.reservationId = created.id!!
        res.comment = "Edited"
        EditReservationUseCase(api, ReservationToApiConverter(), res, 1).execute().blockingGet()
        assertEquals("Edited", standIn.reservation(created.id!!)!!.get("comments").asString)

        val details = GetReservationDetailsUseCase(api, ReservationApiConverter(), created.id!!).execute().blockingGet()
        assertEquals("Edited", details.comment)
        assertEquals(12, details.roomId)

        dbWrapper.saveReservations(listOf(details))
        DeleteReservationUseCase(api, dbWrapper, details).execute().blockingGet()
        assertNull(standIn.reservation(created.id!!))
        assertNull(localReservation(created.id!!))
    }

    @Test
    fun unknownReservationIsNotFoundAndKeepsTheLocalCopy() {
        downloadFirstData()
        val missing = runCatching { api.getReservation(4242).blockingGet() }.exceptionOrNull()
        assertEquals(404, (missing as HttpException).code())

        val local = localReservation(501)!!
        standIn.removeReservation(501)
        val deleteError = runCatching { DeleteReservationUseCase(api, dbWrapper, local).execute().blockingGet() }.exceptionOrNull()
        assertEquals(404, (deleteError as HttpException).code())
        assertNotNull(localReservation(501))
    }

}
