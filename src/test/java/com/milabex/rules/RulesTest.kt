/*
 * Checks the pieces below the jobs with no screen: DataBase queries, the ReservationStatusHolder
 * status rules, the API converters, SyncReservationsMapper, PermissionsRefereeImpl and
 * KwApiAuthHeader. A DataBaseWrapper is built for each test instance from LibWrapperModule's own
 * providers. Before each test, loadStatuses clears the static Room and status lists and reloads
 * the statuses from resources, so no test sees lists left by another. Every reservation is built
 * with days counted from one shared LocalDate, so each date in the assertions is an offset from
 * it.
 */
package com.milabex.rules

import com.milabex.lib.DataBase
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.models.Room
import com.milabex.lib.utils.CalendarHelper
import com.milabex.lib.wrapper.LibWrapperModule
import com.milabex.lib.wrapper.converters.ReservationApiConverter
import com.milabex.lib.wrapper.converters.ReservationToApiConverter
import com.milabex.lib.wrapper.converters.RoomConverter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.utils.toCalendar
import com.milabex.milabex.api.models.AdvancedRole
import com.milabex.milabex.api.models.AdvancedRoleRight
import com.milabex.milabex.api.models.Guest
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.User
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiAuthHeader
import com.milabex.permissions.PermissionsIds
import com.milabex.permissions.PermissionsRefereeImpl
import com.milabex.pro.R
import com.milabex.usecases.SyncReservationsMapper
import org.apache.commons.codec.digest.DigestUtils
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

/**
 * The rules the jobs rest on that need no screen: the local database, the status rules, the
 * converters, the sync mapper, the permissions and the auth header.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val module = LibWrapperModule()
    private val dbWrapper: DataBaseWrapper = module.provideDatabase(app, module.provideRoomConverter(),
        module.provideBookingsConverter(), module.provideReservationsApiConverter())
    /**
     * Read once, so every day offset in a test counts from the same day.
     */
    private val today = LocalDate.now()

    @Before
    fun loadStatuses() {
        // Room and ReservationStatusHolder keep static lists, so they are emptied first. Statuses
        // are then saved from the resource array and read back, so the holder gets them exactly as
        // stored.
        Room.clearList()
        ReservationStatusHolder.clearList()
        dbWrapper.clearStatuses()
        dbWrapper.saveStatuses(app.resources.getStringArray(R.array.statuses_array))
        ReservationStatusHolder.setReservationStatusList(dbWrapper.getStatuses())
    }

    /**
     * fromDay and lastNight are offsets from today for the start and end dates, and price defaults
     * to 100. For example, reservation(1, 11, 0, 2) runs from today to two days on in room 11.
     */
    private fun reservation(id: Int, room: Int, fromDay: Int, lastNight: Int, price: Float = 100f) =
        Reservation(room, today.plusDays(fromDay).toCalendar(), today.plusDays(lastNight).toCalendar()).apply {
            reservationId = id
            setClientName("Guest $id")
            this.price = price
        }

    /**
     * Formats a day offset as the date string that DataBase's query methods take.
     */
    private fun day(offset: Int) = CalendarHelper.getStringFromCalendar(today.plusDays(offset).toCalendar())

    @Test
    fun databaseStoresReadsBetweenDatesChecksRoomsAndDeletes() {
        val db = DataBase(app).open()
        db.saveReservations(listOf(reservation(1, 11, 0, 2), reservation(2, 12, 5, 6), reservation(3, 0, 0, 1)))

        // Inclusive bounds; the room-less one is never stored.
        assertEquals(listOf(1), db.getAllReservationsBetweenDates(day(2), day(4)).map { it.reservationId })
        // The range from day -1 to day 5 also takes reservation 2, which starts on day 5 itself.
        assertEquals(listOf(1, 2), db.getAllReservationsBetweenDates(day(-1), day(5)).map { it.reservationId })
        // Reservation 3 has room 0, so it is absent.
        assertNull(db.getReservation(3))

        // Room 11 is busy on day 1 through reservation 1. With 1 as the last argument the same
        // query is false, so that reservation's own booking is not counted. Days 3 to 4 are free
        // because the stay ends on day 2, and room 12 is free on day 1.
        assertTrue(db.isRoomReservedBetweenDates(day(1), day(1), 11, 0))
        assertFalse(db.isRoomReservedBetweenDates(day(1), day(1), 11, 1))
        assertFalse(db.isRoomReservedBetweenDates(day(3), day(4), 11, 0))
        assertFalse(db.isRoomReservedBetweenDates(day(1), day(1), 12, 0))

        // The count of rows removed: 1 the first time, and 0 once the row is gone.
        assertEquals(1, db.deleteReservation(1))
        assertEquals(0, db.deleteReservation(1))
        db.close()
    }

    @Test
    fun statusFollowsTimePaymentAndReservationStatus() {
        // The !! fails the test when estimateStatus yields no status for the pair.
        fun statusOf(r: Reservation, status: Int) = ReservationStatusHolder.estimateStatus(r, status)!!.statusId

        // The result depends on the status passed, on whether the stay lies ahead, has started or
        // is past, and on advance or payment. A future stay at status 1 gives 2 unpaid and 3 with
        // an advance, and a past unpaid one gives 9.
        assertEquals(2, statusOf(reservation(1, 11, 5, 6), 1))
        assertEquals(3, statusOf(reservation(1, 11, 5, 6).apply { setAdvance(30f) }, 1))
        assertEquals(7, statusOf(reservation(1, 11, -1, 2).apply { setPayment(100f) }, 3))
        assertEquals(9, statusOf(reservation(1, 11, -9, -5), 1))
        assertEquals(11, statusOf(reservation(1, 11, -9, -5).apply { setPayment(100f) }, 3))
        assertEquals(9, statusOf(reservation(1, 11, 5, 6), 2))
        assertEquals(13, statusOf(reservation(1, 11, 5, 6), 9))
    }

    @Test
    fun convertersKeepTheFieldsAndDropUnknownStatuses() {
        val api = ReservationApi().apply {
            id = 7
            start = today.toDateTimeAtStartOfDay()
            end = today.plusDays(2).toDateTimeAtStartOfDay()
            guest = Guest.create(70, "Ann Lee", "+48123", "ann@example.com")
            room = RoomApi().apply { id = 11 }
            status = 1
            price = 300f
            userId = 4
            comments = "note"
        }
        val local = ReservationApiConverter().convert(api)
        // A start today and an end two days on count as 3 days, so the first and last days both
        // count.
        assertEquals(listOf(7, 11, 70, 4, 3), listOf(local.reservationId, local.roomId, local.clientId, local.creatorUserId, local.numberOfDays))
        assertEquals("Ann Lee", local.getClientName(false))
        // New dates are counted anew: a long stay keeps the whole name.
        local.setEndDate(today.plusDays(5).toCalendar())
        assertEquals(6, local.numberOfDays)
        assertEquals("Ann Lee", local.getClientName(true))
        // The end is set back to day 2 so that the reverse conversion sees the original stay.
        local.setEndDate(today.plusDays(2).toCalendar())

        val back = ReservationToApiConverter().convert(local)
        assertEquals(listOf(7, 11, 70, 300f, "note"), listOf(back.id, back.room!!.id, back.guest!!.id, back.price, back.comments))
        // Only the day of the start is compared after the round trip.
        assertEquals(api.start!!.toLocalDate(), back.start!!.toLocalDate())
        // Zero reservation and client ids come out as null ids on the API side.
        val created = ReservationToApiConverter().convert(local.apply { reservationId = 0; clientId = 0 })
        assertNull(created.id)
        assertNull(created.guest!!.id)

        val unknown = ReservationApi().apply { id = 8; status = 1; room = RoomApi().apply { id = 11 } }
        // Only 7 comes back from the list. Reservation 8 shares its status and room but has no
        // dates, guest, price or comments.
        assertEquals(listOf(7), ReservationApiConverter().convert(listOf(api, unknown)).map { it.reservationId })
        // An empty RoomApi makes RoomConverter throw IllegalStateException, which runCatching
        // captures so that its type can be checked.
        assertTrue(runCatching { RoomConverter().convert(RoomApi()) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun syncMapperWritesServerChangesAndReportsOnlyStoredRooms() {
        // Stored beforehand: reservation 1 in room 11 on days 0 to 1, and reservation 2 in room 12
        // on days 3 to 4. The server then sends 1 ending on day 2, a new 3, and 4 in room 99,
        // which is not saved.
        dbWrapper.saveRooms(listOf(Room(11, "101", 2, 0, 100f), Room(12, "102", 2, 0, 100f)))
        dbWrapper.saveReservations(listOf(reservation(1, 11, 0, 1), reservation(2, 12, 3, 4)))
        val changed = reservation(1, 11, 0, 2)
        val added = reservation(3, 12, 6, 7)
        val elsewhere = reservation(4, 99, 6, 7)

        // The window runs from 3 days back to 27 days on and covers every reservation here; 2 lies
        // inside it but is missing from the server's list.
        val report = SyncReservationsMapper(dbWrapper, GetBookingRequest(dateStart = today.minusDays(3), dateEnd = today.plusDays(27)))
            .apply(listOf(changed, added, elsewhere))

        // Room 99 is not a saved room, so only 11 and 12 are reported.
        assertEquals(setOf(11, 12), report.roomsIdToBeUpdated)
        // The changed one's stored dates, the deleted one's and the added ones'.
        assertEquals(setOf(0, 1, 3, 4, 6, 7).map { today.plusDays(it) }.toSet(), report.datesWhenOccured)
        // Reservation 2 is gone and 4 is stored even though its room is not reported. Reservation
        // 1 now ends on day 2, so it counts 3 days, while day 2 is missing from the reported
        // dates.
        val stored = dbWrapper.getAllReservationsBetweenDates(today.minusDays(3), today.plusDays(27))
        assertEquals(setOf(1, 3, 4), stored.map { it.reservationId }.toSet())
        assertEquals(3, stored.first { it.reservationId == 1 }.numberOfDays)
    }

    @Test
    fun permissionsDependOnOwnershipRightsAndTime() {
        // Builds a referee for user 5 whose roles each pair a PermissionsIds entry with a right.
        fun referee(vararg roles: Pair<Int, AdvancedRoleRight>) = PermissionsRefereeImpl().apply {
            user = User().apply {
                id = 5
                advancedRoles = roles.map { (roleId, right) -> AdvancedRole().apply { id = roleId; rights = right } }
            }
        }
        val mine = reservation(1, 11, 3, 4).apply { creatorUserId = 5 }
        val others = reservation(2, 11, 3, 4).apply { creatorUserId = 6 }
        // mine was created by user 5, and the two others by user 6; ongoingOthers started
        // yesterday.
        val ongoingOthers = reservation(3, 11, -1, 1).apply { creatorUserId = 6 }

        // These rights cover own comments and deleting reservations that have not started, with
        // only WRITE on adding.
        val own = referee(PermissionsIds.CHANGE_COMMENT_MINE to AdvancedRoleRight.READ_AND_WRITE,
            PermissionsIds.DELETE_NOT_STARTED to AdvancedRoleRight.READ_AND_WRITE,
            PermissionsIds.ADD_RESERVATIONS to AdvancedRoleRight.WRITE)
        assertTrue(own.canEditCommentOf(mine))
        assertFalse(own.canEditCommentOf(others))
        assertTrue(own.canSeeDetailsOf(mine) && own.canGoToUpdateReservation(mine))
        assertFalse(own.canSeeDetailsOf(others) || own.canGoToUpdateReservation(others))
        // Another user's reservation can be deleted before it starts, but not once it has begun.
        assertTrue(own.canDeleteReservation(others))
        assertFalse(own.canDeleteReservation(ongoingOthers))
        // WRITE alone on ADD_RESERVATIONS does not allow creating, while READ_AND_WRITE below
        // does.
        assertFalse(own.canCreateReservationInGeneral())

        val all = referee(PermissionsIds.INFO_OF_RESERVATIONS_OF_OTHERS to AdvancedRoleRight.READ_AND_WRITE,
            PermissionsIds.ADD_RESERVATIONS to AdvancedRoleRight.READ_AND_WRITE)
        assertTrue(all.canSeeDetailsOf(others) && all.canCreateReservationInGeneral())
        // A referee with no user refuses details.
        assertFalse(PermissionsRefereeImpl().canSeeDetailsOf(others))
    }

    @Test
    fun authHeaderDigestsTheNonceCreatedAndPasswordHash() {
        val header = KwApiAuthHeader("1001", "manager", "secret").toApiString("2026-12-17 10:00:00+00:00")
        // Each field is read as a name="value" pair; Username joins the hotel id and the login
        // with a colon.
        val fields = Regex("(\\w+)=\"([^\"]*)\"").findAll(header).associate { it.groupValues[1] to it.groupValues[2] }
        assertEquals("1001:manager", fields["Username"])
        assertEquals("2026-12-17 10:00:00+00:00", fields["Created"])
        // The nonce travels Base64 encoded. The digest is SHA-1 over the raw nonce, Created and
        // the upper-case MD5 hex of the password, and it is then Base64 encoded.
        val nonce = String(Base64.getDecoder().decode(fields["Nonce"]))
        val expected = Base64.getEncoder().encodeToString(
            DigestUtils.sha1(nonce + fields["Created"] + DigestUtils.md5Hex("secret").uppercase()))
        assertEquals(expected, fields["PasswordDigest"])
        assertTrue(header.startsWith("UsernameToken RememberMe "))
        // Every input is the same, yet the two headers differ, so the nonce changes from call to
        // call.
        assertFalse(header == KwApiAuthHeader("1001", "manager", "secret").toApiString("2026-12-17 10:00:00+00:00"))
    }
}
