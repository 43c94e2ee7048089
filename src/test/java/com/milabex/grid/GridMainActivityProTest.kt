/*
 * Exercises the grid screen under Robolectric after openGrid logs in. It covers the rooms, days
 * and marker colours the grid draws, how rights hide markers and actions, moving and syncing the
 * window, pinch zoom, taps and long presses, deletes, periodic sync and refresh, logout,
 * preference results and text density. pickDate moves the window through the date picker dialog,
 * and serverReservation builds reservation JSON for the server held by standIn. Some tests swap
 * RxJava's computation scheduler for a TestScheduler, which resetSchedulers undoes after each
 * test.
 */
package com.milabex.grid

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.google.gson.JsonObject
import com.milabex.PreferencesActivityPro
import com.milabex.form.CreateOrEditActivityPro
import com.milabex.lib.GridMainActivity
import com.milabex.lib.Preferences
import com.milabex.lib.PreferencesActivity
import com.milabex.lib.UserGuideActivity
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.preferences.PreferencesWrapper
import com.milabex.login.LoginActivity
import com.milabex.pro.R
import com.milabex.support.AppTestSupport
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The grid screen as the app opens it after a log-in, against the hotel API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GridMainActivityProTest : AppTestSupport() {

    /**
     * Without this reset, a TestScheduler installed by one test would drive the next test's
     * intervals.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /**
     * Returns the first row of the given days table, or null when the table is empty; the tests
     * use this to see whether the calendar sits at the top or the bottom.
     */
    private fun GridMainActivityPro.daysRow(id: Int = R.id.tabLayDaysTop) =
        findViewById<TableLayout>(id)!!.getChildAt(0) as TableRow?

    private fun pickDate(grid: GridMainActivityPro, date: LocalDate) {
        grid.findViewById<View>(R.id.month_and_year)!!.performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        // DatePicker months count from 0 and Joda's from 1, hence the minus one.
        picker.findViewById<DatePicker>(R.id.datePicker)!!.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        // Accepting the picker moves the window to the chosen date; the helper then waits for the
        // rebuilt grid.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntilGridBuilt(grid)
    }

    private fun serverReservation(id: Int, roomId: Int, startDay: Int, surname: String) = JsonObject().apply {
        addProperty("id", id)
        // A one-night stay from midnight startDay days from today to the next midnight, with
        // status 1, price 100 and user_id 1; startDay 2, for example, spans today plus 2 to today
        // plus 3.
        addProperty("start", LocalDate.now().plusDays(startDay).toDateTimeAtStartOfDay().toString())
        addProperty("end", LocalDate.now().plusDays(startDay + 1).toDateTimeAtStartOfDay().toString())
        addProperty("status", 1)
        addProperty("price", 100.0)
        addProperty("user_id", 1)
        // Room and guest are nested objects, the same shape the server's reservations use.
        add("room", JsonObject().apply { addProperty("id", roomId) })
        add("guest", JsonObject().apply { addProperty("surname", surname) })
    }

    @Test
    fun gridShowsRoomsDaysAndColouredMarkers() {
        // The unreadable colour is put on 502 before the grid loads, so the marker has to fall
        // back.
        standIn.putReservation(standIn.reservation(502)!!.apply { addProperty("color", "not a colour") })
        val grid = openGrid()

        val rooms = grid.findViewById<TableLayout>(R.id.tabRooms)!!
        // Rooms appear in the fixture order, one table row each, with the room number in the first
        // cell.
        assertEquals(listOf("101", "102", "201", "202"),
            (0 until rooms.childCount).map { ((rooms.getChildAt(it) as TableRow).getChildAt(0) as TextView).text.toString() })
        val days = grid.daysRow()!!
        assertEquals(GridMainActivity.DAYS_IN_TIMELINE, days.childCount)
        // The default window starts three days back, so today is the fourth day.
        assertEquals(grid.getColor(R.color.orange), (days.getChildAt(3).background as ColorDrawable).color)
        // The header shows the last two digits of the year.
        assertTrue(grid.findViewById<TextView>(R.id.month_and_year)!!.text.contains(LocalDate.now().year.toString().takeLast(2)))

        val markers = grid.markers()
        assertEquals(setOf(501, 502, 503, 504), markers.keys)
        assertEquals("101", grid.roomOfMarker(501))
        assertTrue(markers.getValue(501).text.contains("Anna Novak"))
        // 501 keeps the colour given in its server data.
        assertEquals(android.graphics.Color.parseColor("#3366CC"), (markers.getValue(501).background as GradientDrawable).color!!.defaultColor)
        // A colour that can't be read gives way to the status colour.
        assertEquals(ReservationStatusHolder.getStatus((markers.getValue(502).tag as Reservation).statusId).color,
            (markers.getValue(502).background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun markersAreCensoredWithoutTheRightToSeeOthersReservations() {
        val grid = openGrid("clerk")
        val markers = grid.markers()

        // 502 is the clerk's own; 501 belongs to another user.
        assertTrue(markers.getValue(502).text.contains("Kowalski"))
        // The censored marker is blanked rather than removed.
        assertEquals("", markers.getValue(501).text.toString())
        assertEquals(grid.getColor(R.color.censored_reservation_background),
            (markers.getValue(501).background as GradientDrawable).color!!.defaultColor)
        // Nor are its details fetched on a tap.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        markers.getValue(501).performClick()
        // assertNeverWithin fails if a new dialog appears within its wait, and a details fetch
        // would show one.
        assertNeverWithin("a details request") { ShadowDialog.getShownDialogs().size != dialogsBefore }
    }

    @Test
    fun weeksMonthsTodayAndTheDatePickerMoveTheWindow() {
        val grid = openGrid()
        val today = LocalDate.now()
        // The navigation buttons are siblings of the month label; the indexes below follow their
        // order in that parent.
        val buttons = grid.findViewById<View>(R.id.month_and_year)!!.parent as android.view.ViewGroup
        fun click(index: Int) {
            buttons.getChildAt(index).performClick()
            waitUntilGridBuilt(grid)
        }

        click(4) // a week forward
        // A week forward from the default start, today minus 3, lands on today plus 4.
        assertEquals(today.minusDays(3).plusDays(7), grid.currentGridStartDate)
        click(1) // a week back
        assertEquals(today.minusDays(3), grid.currentGridStartDate)
        click(5) // the next month
        // The next month starts on its first day, which lies after today.
        assertEquals(1, grid.currentGridStartDate.dayOfMonth)
        assertTrue(grid.currentGridStartDate.isAfter(today))
        click(3) // back to today
        assertEquals(today.minusDays(3), grid.currentGridStartDate)

        val target = today.plusMonths(2)
        pickDate(grid, target)
        assertEquals(target, grid.currentGridStartDate)
        // Two months ahead the fixtures hold no reservations, so no markers are drawn.
        assertTrue(grid.markers().isEmpty())
        assertTrue(grid.findViewById<TextView>(R.id.month_and_year)!!.text.isNotEmpty())

        // Scrolling past the left edge goes to the previous month.
        grid.showPrevMonth()
        waitUntilGridBuilt(grid)
        // Only the month is compared, since this test does not fix the day the window starts on.
        assertEquals(target.minusMonths(1).withDayOfMonth(1), grid.currentGridStartDate.withDayOfMonth(1))
    }

    @Test
    fun aMoveOfTheWindowSyncsTheNewWindowWithTheServer() {
        val grid = openGrid()
        // Reservation 700 is placed 130 days out in room id 12, and picking today plus 126 brings
        // that day into the window.
        standIn.putReservation(serverReservation(700, 12, 130, "Far Future"))
        pickDate(grid, LocalDate.now().plusDays(126))
        waitUntil("the sync of the new window") { grid.markers().containsKey(700) }
        // Room id 12 is shown as number 102.
        assertEquals("102", grid.roomOfMarker(700))
    }

    @Test
    fun pinchZoomChangesCellsAndFontAndKeepsThemInThePreferences() {
        val grid = openGrid()
        val scroll = grid.findViewById<View>(R.id.scrollViewContainer)!!
        val time = SystemClock.uptimeMillis()
        // Builds a touch event with one or two fingers placed around x 300, each spread pixels to
        // one side; spread 50 puts them at 250 and 350.
        fun event(action: Int, spread: Float, pointers: Int, t: Long): MotionEvent {
            val props = (0 until pointers).map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = (0 until pointers).map { i ->
                MotionEvent.PointerCoords().apply { x = 300f + (if (i == 0) -spread else spread); y = 300f; pressure = 1f; size = 1f }
            }
            return MotionEvent.obtain(time, t, action, pointers, props.toTypedArray(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        scroll.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50f, 1, time))
        // The pointer index shift marks the second finger, index 1, as the one going down.
        scroll.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f, 2, time + 10))
        (1..10).forEach { scroll.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50f + it * 20f, 2, time + 10 + it * 20L)) }
        // The fingers have moved from 100 to 500 pixels apart in ten steps of 40, a pinch outward.
        scroll.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250f, 2, time + 300))
        scroll.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 250f, 1, time + 310))

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored values read back as extra cell width 2, extra cell height 2 and extra font
        // size 1.
        waitUntil("the stored zoom") { prefs.getInt(com.milabex.lib.Preferences.EXTRA_CELL_WIDTH_KEY, 0) == 2 }
        assertEquals(2, prefs.getInt(com.milabex.lib.Preferences.EXTRA_CELL_HEIGHT_KEY, 0))
        assertEquals(1, prefs.getInt(com.milabex.lib.Preferences.EXTRA_FONT_SIZE_KEY, 0))
    }

    @Test
    fun tapShowsTheServersDetailsWhenTheRightsAllow() {
        val grid = openGrid()
        // The server's guest differs from the local one, so the dialog text shows the details were
        // fetched rather than read locally.
        standIn.putReservation(standIn.reservation(501)!!.apply {
            add("guest", JsonObject().apply { addProperty("surname", "From the server") })
        })
        grid.markers().getValue(501).performClick()
        waitUntil("the server's details") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.contains("From the server") } == true
        }
    }

    @Test
    fun longPressOnAReservationOffersEditCallMailAndDelete() {
        val grid = openGrid()
        // Each action opens the long-press dialog anew and returns it.
        fun longPress(id: Int) = grid.markers().getValue(id).performLongClick().let { ShadowDialog.getLatestDialog() }

        longPress(501).findViewById<Button>(R.id.edit_reservation_btn)!!.performClick()
        val edit = shadowOf(grid).nextStartedActivityForResult
        assertEquals(CreateOrEditActivityPro::class.java.name, edit.intent.component!!.className)
        // Action type 1 marks an edit, and the reservation id travels with it.
        assertEquals(1, edit.intent.getIntExtra("pl.kajware.ACTION_TYPE", 0))
        assertEquals(501, edit.intent.getIntExtra("pl.kajware.RESERVATION_ID_KEY", 0))

        longPress(501).findViewById<Button>(R.id.call_to_customer_btn)!!.performClick()
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(grid).lastRequestedPermission.requestedPermissions[0])
        // The permission grant is delivered directly; only after it is the call intent started.
        grid.onRequestPermissionsResult(GridMainActivity.CALL_PERM_REQUEST_CODE,
            arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val call = shadowOf(grid).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The call dials the guest's phone number as a tel: URI.
        assertEquals("tel:+48123456789", call.dataString)

        longPress(501).findViewById<Button>(R.id.send_mail_to_customer_btn)!!.performClick()
        val mail = shadowOf(grid).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("anna@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        longPress(501).findViewById<Button>(R.id.delete_reservation_btn)!!.performClick()
        // The delete completes on the server first, then the toast appears, then the grid is
        // rebuilt without 501.
        waitUntil("the delete") { ShadowToast.getTextOfLatestToast() == grid.getString(R.string.delete_complete) }
        waitUntilGridBuilt(grid)
        // 501 is gone from the server, the local database and the grid.
        assertNull(standIn.reservation(501))
        assertNull(localReservation(501))
        assertFalse(grid.markers().containsKey(501))
    }

    @Test
    fun wrongContactDetailsAndARefusedDeleteShowTheirMessages() {
        standIn.putReservation(standIn.reservation(502)!!.apply {
            // Phone and email values that cannot be valid make both actions stop with a toast.
            add("guest", JsonObject().apply { addProperty("surname", "No Contact"); addProperty("phone", "x"); addProperty("email", "nope") })
        })
        val grid = openGrid()
        fun longPress(id: Int) = grid.markers().getValue(id).performLongClick().let { ShadowDialog.getLatestDialog() }

        longPress(502).findViewById<Button>(R.id.call_to_customer_btn)!!.performClick()
        assertEquals(grid.getString(R.string.phone_not_correct), ShadowToast.getTextOfLatestToast())
        longPress(502).findViewById<Button>(R.id.send_mail_to_customer_btn)!!.performClick()
        assertEquals(grid.getString(R.string.mail_not_correct), ShadowToast.getTextOfLatestToast())

        // With 502 removed on the server, the delete is refused and the local copy must remain.
        standIn.removeReservation(502)
        longPress(502).findViewById<Button>(R.id.delete_reservation_btn)!!.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == grid.getString(R.string.delete_failed) }
        assertNotNull(localReservation(502))
    }

    @Test
    fun longPressOnAnEmptyCellOpensTheCreateFormOnlyWithTheRight() {
        val grid = openGrid()
        val row = grid.findViewById<TableLayout>(R.id.tabLay)!!.getChildAt(1) as android.view.ViewGroup
        // Takes the last cell of row 1 that holds no reservation tag, so the test does not depend
        // on where reservations sit.
        val emptyCell = (0 until row.childCount).map { row.getChildAt(it) }.last { it.tag !is com.milabex.lib.models.Reservation }
        emptyCell.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val create = startedActivity(grid, CreateOrEditActivityPro::class.java)
        assertEquals(CreateOrEditActivityPro::class.java.name, create.component!!.className)
        // Action type 2 marks a create, carrying the room of row 1 and a start date.
        assertEquals(2, create.getIntExtra("pl.kajware.ACTION_TYPE", 0))
        assertEquals(Room.getRoomByIndex(1).id, create.getIntExtra("pl.kajware.ROOM_ID_KEY", 0))
        assertNotNull(create.getStringExtra("pl.kajware.START_DATE_KEY"))
    }

    @Test
    fun noCreateFormWithoutTheRight() {
        val grid = openGrid("clerk")
        val row = grid.findViewById<TableLayout>(R.id.tabLay)!!.getChildAt(1) as android.view.ViewGroup
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        row.getChildAt(row.childCount - 1).performLongClick()
        // The clerk's long press opens no dialog at all, so the count is unchanged.
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun periodicSyncAndRefreshBringServerChangesToTheGrid() {
        val scheduler = TestScheduler()
        // All computation-scheduler work, including the interval behind the periodic sync, now
        // runs on virtual time.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val grid = openGrid()

        standIn.putReservation(serverReservation(701, 22, 2, "Periodic"))
        // Advancing by one SYNC_INTERVAL_SECONDS fires a periodic sync, which picks up 701.
        scheduler.advanceTimeBy(GridModel.SYNC_INTERVAL_SECONDS, TimeUnit.SECONDS)
        waitUntil("the periodic sync") { grid.markers().containsKey(701) }
        // Room id 22 is shown as number 202.
        assertEquals("202", grid.roomOfMarker(701))

        standIn.removeReservation(701)
        // Once the server no longer has 701, the refresh removes it from both the grid and the
        // database.
        shadowOf(grid).clickMenuItem(R.id.refresh)
        waitUntil("the refresh") { !grid.markers().containsKey(701) }
        assertNull(localReservation(701))
    }

    @Test
    fun logOutClearsTheUsersDataAndShowsTheLoginScreen() {
        val grid = openGrid()
        // After a move of the window too.
        pickDate(grid, LocalDate.now().plusDays(10))
        shadowOf(grid).clickMenuItem(R.id.logout)
        waitUntil("the login screen") { grid.isFinishing }
        val login = shadowOf(grid).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen is told not to log in automatically.
        assertFalse(login.getBooleanExtra(LoginActivity.ARG_AUTOLOGIN, true))
        // initializeRooms returning null shows the rooms were cleared from the local database.
        assertNull(db { it.initializeRooms() })
        assertNull(localReservation(501))
    }

    @Test
    fun preferencesChangeTheGridAsTheirResultCodeSays() {
        val grid = openGrid()
        shadowOf(grid).clickMenuItem(R.id.preferences)
        val request = shadowOf(grid).nextStartedActivityForResult
        assertEquals(PreferencesActivityPro::class.java.name, request.intent.component!!.className)
        assertEquals(GridMainActivity.REQUEST_PREFERENCES, request.requestCode)

        val prefsScreen = launch(PreferencesActivityPro::class.java, request.intent)
        // The hotel id choice is hidden on this screen.
        assertEquals(View.GONE, prefsScreen.findViewById<View>(R.id.hotel_ids_label)!!.visibility)
        assertEquals(View.GONE, prefsScreen.findViewById<View>(R.id.hotel_ids_spinner)!!.visibility)
        prefsScreen.findViewById<CheckBox>(R.id.calendar_on_bottom)!!.isChecked = true
        prefsScreen.acceptSettings(prefsScreen.findViewById(R.id.calendar_on_bottom))
        val result = shadowOf(prefsScreen).resultCode
        // Moving the calendar gives CALENDAR_POSITION_CHANGED; on receiving it, the grid draws the
        // days row at the bottom and leaves the top table empty.
        assertEquals(PreferencesActivity.CALENDAR_POSITION_CHANGED, result)

        shadowOf(grid).receiveResult(request.intent, result, null)
        assertEquals(GridMainActivity.DAYS_IN_TIMELINE, grid.daysRow(R.id.tabLayBottom)!!.childCount)
        assertNull(grid.daysRow(R.id.tabLayDaysTop))

        // A larger font and the calendar back on top: the code names both.
        val both = launch(PreferencesActivityPro::class.java, request.intent)
        both.findViewById<View>(R.id.plus_font_size)!!.performClick()
        both.findViewById<CheckBox>(R.id.calendar_on_bottom)!!.isChecked = false
        both.acceptSettings(both.findViewById(R.id.calendar_on_bottom))
        // Two changes at once give the combined result code.
        assertEquals(PreferencesActivity.FONT_SIZE_AND_CALENDAR_POSITION_CHANGED, shadowOf(both).resultCode)
        shadowOf(grid).receiveResult(request.intent, shadowOf(both).resultCode, null)
        assertEquals(GridMainActivity.DAYS_IN_TIMELINE, grid.daysRow()!!.childCount)

        // Turned, then accepted as it was: nothing changed.
        val turned = launchController(PreferencesActivityPro::class.java, request.intent).recreate().get()
        // After a recreate the screen keeps its values, so accepting the unchanged settings
        // returns RESULT_CANCELED.
        turned.acceptSettings(turned.findViewById(R.id.calendar_on_bottom))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(turned).resultCode)

        // The wrapper's grid save writes the grid's values.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        Preferences.getInstance().extraCellWidth = 6
        // saveGridPreferences copies the grid values held by the Preferences singleton into
        // SharedPreferences.
        PreferencesWrapper(prefs).saveGridPreferences()
        assertEquals(6, prefs.getInt(Preferences.EXTRA_CELL_WIDTH_KEY, 0))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun textSizesFollowTheScreensDensity() {
        val grid = openGrid()
        // scaledDensity converts sp to pixels for the xhdpi qualifier set on this test.
        val scaled = grid.resources.displayMetrics.scaledDensity
        // The markers' 10sp.
        assertEquals(10 * scaled, grid.markers().getValue(501).textSize, 0.5f)

        val screen = launchController(PreferencesActivityPro::class.java)
        val preview = screen.get().findViewById<TextView>(R.id.font_size_tv)!!
        val asLaidOut = preview.textSize
        screen.windowFocusChanged(true)
        // Gaining window focus must not resize the font preview.
        assertEquals(asLaidOut, preview.textSize, 0.5f)
    }

    @Test
    fun userGuideOpens() {
        val grid = openGrid()
        shadowOf(grid).clickMenuItem(R.id.user_guide)
        val guide = shadowOf(grid).nextStartedActivity
        assertEquals(UserGuideActivity::class.java.name, guide.component!!.className)
        val screen: Activity = launch(UserGuideActivity::class.java, guide)
        // The guide shows the user_guide_text string in full.
        assertEquals(grid.getString(R.string.user_guide_text), screen.findViewById<TextView>(R.id.user_guide_tv)!!.text.toString())
    }
}
