/*
 * Drives the reservation form end to end under Robolectric. Each test opens the grid logged in
 * through openGrid and reaches the form by a long press, either on an empty last cell or on a
 * reservation marker. Saves are checked in three places after finishInto feeds the form's result
 * back to the grid: the server held by standIn, the local database through localReservation, and
 * the grid's markers. The validation and refusal tests instead check the latest toast and that the
 * form stays open.
 */
package com.milabex.form

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import com.milabex.grid.GridMainActivityPro
import com.milabex.lib.isBuildingRows
import com.milabex.lib.models.Reservation
import com.milabex.lib.utils.CalendarHelper
import com.milabex.lib.wrapper.utils.toCalendar
import com.milabex.pro.R
import com.milabex.support.AppTestSupport
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The create and edit form as the grid opens it after a log-in, against the hotel API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CreateOrEditActivityProTest : AppTestSupport() {

    /**
     * Reads a view's text as a String; the double bang fails the test outright when the id is not
     * on screen.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.edit(id: Int) = findViewById<EditText>(id)!!

    /** The form the grid asks for, opened for the result the grid waits for. */
    private fun openForm(grid: GridMainActivityPro, request: Intent): CreateOrEditActivityPro {
        val form = launch(CreateOrEditActivityPro::class.java, request)
        // The progress bar stays visible until the form's first load ends, so the tests read
        // fields only after loading.
        waitUntil { form.findViewById<View>(R.id.create_edit_progress_bar)!!.visibility != View.VISIBLE }
        return form
    }

    private fun createFormOnLastDayOfRow(grid: GridMainActivityPro, row: Int): CreateOrEditActivityPro {
        val rowLayout = grid.findViewById<TableLayout>(R.id.tabLay)!!.getChildAt(row) as ViewGroup
        // Long-pressing the last cell of the row asks to create a reservation there, and the
        // confirmation dialog's positive button sends the create intent.
        rowLayout.getChildAt(rowLayout.childCount - 1).performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        return openForm(grid, startedActivity(grid, CreateOrEditActivityPro::class.java))
    }

    private fun editForm(grid: GridMainActivityPro, id: Int): CreateOrEditActivityPro {
        // markers() is keyed by reservation id; a long press opens the action dialog, whose edit
        // button starts the form.
        grid.markers().getValue(id).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.edit_reservation_btn)!!.performClick()
        return openForm(grid, startedActivity(grid, CreateOrEditActivityPro::class.java))
    }

    private fun finishInto(grid: GridMainActivityPro, form: CreateOrEditActivityPro, request: Intent) {
        // Waits for the form to finish, which marks the end of its save round trip.
        waitUntil("the form's end") { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // Robolectric does not pass results between activities by itself, so the form's code and
        // data are handed to the grid directly before waiting for the grid to rebuild.
        shadowOf(grid).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntilGridBuilt(grid)
    }

    @Test
    fun createFormStartsWithTheRoomsDefaultsAndSavesThroughTheServer() {
        val grid = openGrid()
        val form = createFormOnLastDayOfRow(grid, 1)
        // The expected start date, today plus 27, is the day of the last cell clicked in row 1.
        val day = LocalDate.now().plusDays(27)

        // Row 1 of the grid is room 102, so the room spinner starts there.
        assertEquals("102", (form.findViewById<Spinner>(R.id.room_no_spinner)!!.selectedItem).toString())
        assertEquals(CalendarHelper.getStringFromCalendar(day.toCalendar()), form.text(R.id.start_date_edit_tv))
        assertEquals(CalendarHelper.getStringFromCalendar(day.plusDays(1).toCalendar()), form.text(R.id.end_date_edit_tv))
        assertEquals("2", form.text(R.id.no_people_cat0_edit_tv))
        // One night at the Double group's 100 plus 2 guests at 20.
        assertEquals(140f, form.text(R.id.price_edit_tv).replace(',', '.').toFloat(), 0.01f)
        // The header shows the capacity that room 102 takes from its group.
        assertEquals("Guests (room for 2)", form.text(R.id.no_people_cat_header))

        // Room 201 of the Family group takes four.
        form.findViewById<Spinner>(R.id.room_no_spinner)!!.setSelection(2)
        // Waits for the price to be recalculated for the new room instead of assuming it changes
        // at once.
        waitUntil("the new room's price") { !form.text(R.id.price_edit_tv).startsWith("140") }
        assertEquals("Guests (room for 4)", form.text(R.id.no_people_cat_header))

        form.edit(R.id.client_name_edit_tv).setText("Created Guest")
        form.edit(R.id.phone_edit_tv).setText("+48500600700")
        form.findViewById<View>(R.id.client_name_edit_tv)!!.let { form.acceptBtnClick(it) }
        finishInto(grid, form, form.intent)

        // single() fails if no marker or more than one carries the new name, so exactly one
        // reservation was created.
        val created = grid.markers().values.map { it.tag as Reservation }.single { it.getClientName(false) == "Created Guest" }
        assertEquals("201", grid.roomOfMarker(created.reservationId))
        val onServer = standIn.reservation(created.reservationId)!!
        // The server stores the client name as the guest's surname and gives the guest an id.
        assertEquals("Created Guest", onServer.getAsJsonObject("guest").get("surname").asString)
        assertTrue(onServer.getAsJsonObject("guest").has("id"))
        // The local copy is found under the id the server assigned, which onReservationCreated set
        // before the local save.
        assertEquals(created.reservationId, localReservation(created.reservationId)!!.reservationId)
    }

    @Test
    fun createChecksKeepTheFormOpenWithTheirMessage() {
        val grid = openGrid()
        val form = createFormOnLastDayOfRow(grid, 1)
        val accept = form.findViewById<View>(R.id.client_name_edit_tv)!!

        // Each failed check leaves a toast and the form open, so the latest toast is read after
        // every attempt.
        form.acceptBtnClick(accept)
        assertEquals(form.getString(R.string.client_name_empty), ShadowToast.getTextOfLatestToast())

        form.edit(R.id.client_name_edit_tv).setText("Someone")
        // With a name given, the empty end date becomes the first check to fail.
        form.findViewById<TextView>(R.id.end_date_edit_tv)!!.text = ""
        form.acceptBtnClick(accept)
        assertEquals(form.getString(R.string.end_date_empty), ShadowToast.getTextOfLatestToast())

        // An end before the start: its message, and the form takes the next attempt.
        form.findViewById<TextView>(R.id.start_date_edit_tv)!!.text = CalendarHelper.getStringFromCalendar(LocalDate.now().plusDays(5).toCalendar())
        form.findViewById<TextView>(R.id.end_date_edit_tv)!!.text = CalendarHelper.getStringFromCalendar(LocalDate.now().plusDays(3).toCalendar())
        form.acceptBtnClick(accept)
        assertEquals(form.getString(R.string.end_before_start), ShadowToast.getTextOfLatestToast())

        // Reservation 502 holds room 102 three and four days from now.
        form.findViewById<TextView>(R.id.start_date_edit_tv)!!.text = CalendarHelper.getStringFromCalendar(LocalDate.now().plusDays(3).toCalendar())
        form.findViewById<TextView>(R.id.end_date_edit_tv)!!.text = CalendarHelper.getStringFromCalendar(LocalDate.now().plusDays(5).toCalendar())
        form.acceptBtnClick(accept)
        waitUntil { true }
        assertEquals(form.getString(R.string.room_occupied), ShadowToast.getTextOfLatestToast())
        // A clash with another reservation does not close the form.
        assertFalse(form.isFinishing)
    }

    @Test
    fun editFormIsFilledLimitedByTheRightsAndSavesThroughTheServer() {
        // The server's copy is changed before the grid opens, so its comment tells the form's
        // later fetch apart from the local copy.
        standIn.putReservation(standIn.reservation(502)!!.apply { addProperty("comments", "Server copy") })
        // Logs in as the clerk, whose rights limit which fields the form lets him change.
        val grid = openGrid("clerk")
        val form = editForm(grid, 502)

        assertEquals("Jan Kowalski", form.text(R.id.client_name_edit_tv))
        // The form shows the local copy first and replaces it when the server's details arrive
        // through showReservationDetails.
        waitUntil("the server's copy") { form.text(R.id.comments_edit_tv) == "Server copy" }
        // The clerk's own reservation: comments only.
        assertFalse(form.edit(R.id.client_name_edit_tv).isEnabled)
        assertFalse(form.edit(R.id.price_edit_tv).isEnabled)
        assertFalse(form.findViewById<Spinner>(R.id.statuses_spinner)!!.isEnabled)
        assertTrue(form.edit(R.id.comments_edit_tv).isEnabled)

        val price = form.text(R.id.price_edit_tv).replace(',', '.').toFloat()
        form.edit(R.id.advance_payment_et).setText("50")
        // paid() fills the payment field with the price less the advance, so a price of 200 with
        // 50 paid in advance gives 150.
        form.paid(form.edit(R.id.payment_edit_tv))
        assertEquals(price - 50f, form.text(R.id.payment_edit_tv).replace(',', '.').toFloat(), 0.01f)

        form.edit(R.id.comments_edit_tv).setText("Edited on the form")
        form.acceptBtnClick(form.edit(R.id.comments_edit_tv))
        finishInto(grid, form, form.intent)

        // The edit reached the server, the local database and the grid marker alike.
        assertEquals("Edited on the form", standIn.reservation(502)!!.get("comments").asString)
        assertEquals("Edited on the form", localReservation(502)!!.comment)
        assertEquals("Edited on the form", (grid.markers().getValue(502).tag as Reservation).comment)

        // The edit keeps the clerk as the creator, so after a refresh he opens his reservation again.
        standIn.putReservation(standIn.reservation(501)!!.apply { addProperty("comments", "Refreshed") })
        // The wait ends only when the rows are rebuilt and 501 shows its new comment, which proves
        // the refresh synced with the server.
        shadowOf(grid).clickMenuItem(R.id.refresh)
        waitUntil("the refreshed grid") {
            !grid.isBuildingRows() && (grid.markers()[501]?.tag as? Reservation)?.comment == "Refreshed"
        }
        // User 2 stays the creator after the update.
        assertEquals(2, (grid.markers().getValue(502).tag as Reservation).creatorUserId)
        editForm(grid, 502)
    }

    @Test
    fun outOfOrderHidesTheCustomerGuestsPricesAndStatus() {
        // Status 9 on the server's copy puts 503 in the state whose sections the form hides.
        standIn.putReservation(standIn.reservation(503)!!.apply { addProperty("status", 9) })
        val grid = openGrid()
        val form = editForm(grid, 503)

        listOf(R.id.customer_info_container, R.id.no_people_linlay_container, R.id.no_people_linlay_header_container,
            R.id.prices_container, R.id.statuses_container).forEach {
            assertEquals(View.GONE, form.findViewById<View>(it)!!.visibility)
        }
    }

    @Test
    fun serverRefusalEndsTheAttemptWithItsMessage() {
        val grid = openGrid()
        val form = editForm(grid, 501)
        // The reservation is removed on the server after the form opened, so the update is refused
        // while the local copy still exists.
        standIn.removeReservation(501)
        form.edit(R.id.comments_edit_tv).setText("Too late")
        form.acceptBtnClick(form.edit(R.id.comments_edit_tv))
        // The refusal ends the attempt with update_failed; the form stays open for another try,
        // with its progress bar hidden.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == form.getString(R.string.update_failed) }
        assertFalse(form.isFinishing)
        assertEquals(View.GONE, form.findViewById<View>(R.id.create_edit_progress_bar)!!.visibility)
    }
}
