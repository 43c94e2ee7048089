package com.milabex.support

import android.os.Looper
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.milabex.KwApplication
import com.milabex.lib.DataBase
import com.milabex.lib.isBuildingRows
import com.milabex.lib.Preferences
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.models.Room
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import com.milabex.grid.GridMainActivityPro
import com.milabex.login.LoginActivity
import com.milabex.pro.R
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.hotelapi.HotelApiStandIn

/**
 * Starts the hotel API stand-in on a free loopback port and points the app at it through its
 * base-URL preference, as the server dialog does, then rebuilds the app's component.
 */
abstract class AppTestSupport {

    lateinit var standIn: HotelApiStandIn
    val app: KwApplication get() = RuntimeEnvironment.getApplication() as KwApplication

    @Before
    fun startStandIn() {
        standIn = HotelApiStandIn(0).start()
        Room.clearList()
        ReservationStatusHolder.clearList()
        pointAppAt(standIn.baseUrl())
    }

    /** Sets the base-URL preference and rebuilds the app's component, as the server dialog does. */
    fun pointAppAt(baseUrl: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("com.milabex.pro.BASE_URL", baseUrl).commit()
        // The preferences singleton outlives a test's app; a real start reads them afresh.
        Preferences.init(prefs).refresh(prefs)
        app.reInitComponents()
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Starts an activity as the system would; it is destroyed after the test. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T = launchController(type, intent).get()

    fun <T : Activity> launchController(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { started += it }.setup()

    @After
    fun stopActivitiesAndStandIn() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        standIn.stop()
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for as long as a request to the stand-in takes, and fails if the thing comes about. */
    fun assertNeverWithin(what: String, millis: Long = 3_000, happened: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check(!happened()) { "$what took place" }
            Thread.sleep(20)
        }
    }

    fun <R> db(operation: (DataBase) -> R): R {
        val db = DataBase(app).open()
        try {
            return operation(db)
        } finally {
            db.close()
        }
    }

    fun localReservation(id: Int): Reservation? = db { it.getReservation(id) }

    /** The next intent from the activity that starts the target, waited for while work goes on. */
    fun startedActivity(from: Activity, target: Class<*>): Intent {
        var found: Intent? = null
        waitUntil("${target.simpleName} to start") {
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
            found != null
        }
        return found!!
    }

    /** Fills the login screen's fields and taps its Log in button. */
    fun LoginActivity.logIn(hotelId: String, login: String, pass: String, rememberMe: Boolean = false) {
        viewBinding.hotelIdEditText.setText(hotelId)
        viewBinding.loginEditText.setText(login)
        viewBinding.passEditText.setText(pass)
        viewBinding.rememberCheckBox.isChecked = rememberMe
        findViewById<View>(R.id.login_button)!!.performClick()
    }

    /** The grid's intent, once the login screen asks for it. */
    fun LoginActivity.waitForGrid() = startedActivity(this, GridMainActivityPro::class.java)

    /** Logs in on the login screen as the app starts it, then opens the grid it asks for. */
    fun openGrid(login: String = "manager", pass: String = "$login-pass", hotelId: String = "1001"): GridMainActivityPro {
        val loginActivity = launch(LoginActivity::class.java)
        loginActivity.logIn(hotelId, login, pass)
        val grid = launch(GridMainActivityPro::class.java, loginActivity.waitForGrid())
        waitUntilGridBuilt(grid)
        return grid
    }

    fun waitUntilGridBuilt(grid: GridMainActivityPro) = waitUntil("the grid rows") {
        grid.findViewById<TableLayout>(R.id.tabLay)!!.childCount == Room.roomsList.size && !grid.isBuildingRows()
    }

    /** The grid's markers of reservations, by the index of their room's row. */
    fun GridMainActivityPro.markers(): Map<Int, TextView> {
        val table = findViewById<TableLayout>(R.id.tabLay)!!
        return (0 until table.childCount).flatMap { row ->
            val rowLayout = table.getChildAt(row) as ViewGroup
            (0 until rowLayout.childCount).map { rowLayout.getChildAt(it) as TextView }
        }.filter { it.tag is Reservation }.associateBy { (it.tag as Reservation).reservationId }
    }

    fun GridMainActivityPro.roomOfMarker(id: Int): String {
        val table = findViewById<TableLayout>(R.id.tabLay)!!
        val row = (0 until table.childCount).first { r ->
            val rowLayout = table.getChildAt(r) as ViewGroup
            (0 until rowLayout.childCount).any { (rowLayout.getChildAt(it).tag as? Reservation)?.reservationId == id }
        }
        return Room.getRoomByIndex(row).name
    }
}

/** The failure of a blocking call, unwrapped from the RuntimeException RxJava puts around a checked one. */
fun failureOf(block: () -> Any?): Throwable? {
    val failure = runCatching { block() }.exceptionOrNull()
    return if (failure?.javaClass == RuntimeException::class.java && failure.cause != null) failure.cause else failure
}
