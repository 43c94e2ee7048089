package com.milabex.support

import android.os.Looper
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.milabex.KwApplication
import com.milabex.lib.DataBase
import com.milabex.lib.Preferences
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.models.Room
import org.junit.After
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
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("com.milabex.pro.BASE_URL", standIn.baseUrl()).commit()
        // The preferences singleton outlives a test's app; a real start reads them afresh.
        Preferences.init(prefs).refresh(prefs)
        app.reInitComponents()
    }

    @After
    fun stopStandIn() {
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

    fun <R> db(operation: (DataBase) -> R): R {
        val db = DataBase(app).open()
        try {
            return operation(db)
        } finally {
            db.close()
        }
    }

    fun localReservation(id: Int): Reservation? = db { it.getReservation(id) }
}

/** The failure of a blocking call, unwrapped from the RuntimeException RxJava puts around a checked one. */
fun failureOf(block: () -> Any?): Throwable? {
    val failure = runCatching { block() }.exceptionOrNull()
    return if (failure?.javaClass == RuntimeException::class.java && failure.cause != null) failure.cause else failure
}
