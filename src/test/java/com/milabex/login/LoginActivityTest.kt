/*
 * Drives LoginActivity under Robolectric on top of AppTestSupport. Each test launches the screen
 * and logs in through the logIn helper, a button or a menu item. It then waits for the grid, a
 * toast, a field error or a dialog before checking the local database, the preferences and the
 * started intents. Two tests change the server behind the app: one stops standIn, and one points
 * the app at a local HttpServer whose reply can be swapped between attempts.
 */
package com.milabex.login

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.milabex.KwApplication
import com.milabex.grid.GridMainActivityPro
import com.milabex.lib.AboutActivity
import com.milabex.pro.R
import com.milabex.support.AppTestSupport
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The login screen as the app starts it, against the hotel API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTestSupport() {

    /**
     * Every test starts the screen here; a null intent goes to launch as is, while the relaunch
     * test passes one that sets ARG_AUTOLOGIN.
     */
    private fun start(intent: Intent? = null): LoginActivity =
        launch(LoginActivity::class.java, intent)

    @Test
    fun logInStoresTheFirstDataAndOpensTheGrid() {
        val activity = start()
        activity.logIn("1001", "manager", "manager-pass")
        activity.waitForGrid()

        assertTrue(activity.isFinishing)
        // Mapping to names checks both the count and the order of the rooms saved from the first
        // data, and the !! fails the test if initializeRooms yields null.
        assertEquals(listOf("101", "102", "201", "202"), db { it.initializeRooms() }!!.map { it.name })
        assertTrue(localReservation(501) != null)
    }

    @Test
    fun loginErrorsShowTheirMessages() {
        val activity = start()
        activity.logIn("1001", "", "")
        // Login and password are both empty, so each field gets its own error; the wait is on the
        // password error before both are read.
        waitUntil { activity.viewBinding.passEditText.error != null }
        assertEquals(activity.getString(R.string.login_empty), activity.viewBinding.loginEditText.error.toString())
        assertEquals(activity.getString(R.string.pass_empty), activity.viewBinding.passEditText.error.toString())

        // A wrong password passes the local checks, so the refusal comes back as a toast rather
        // than as a field error.
        activity.logIn("1001", "manager", "wrong")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.failed_login_attempt) }

        // With standIn stopped the request cannot connect, and the toast only has to start with
        // the no-connection text, so any detail appended after it doesn't matter.
        standIn.stop()
        activity.logIn("1001", "manager", "manager-pass")
        waitUntil("no connection") {
            ShadowToast.getTextOfLatestToast()?.startsWith(activity.getString(R.string.no_internet_conn)) == true
        }
        // None of the three failed attempts started another activity.
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun otherRefusalsAndUnreadableAnswersEndTheAttemptWithAMessage() {
        // The handler reads this captured var on every request, so the status and body can change
        // between attempts without restarting the server.
        var answer = 404 to "{}"
        // Port 0 lets the system pick a free port, which is read back from server.address for
        // pointAppAt.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = answer.second.toByteArray()
                // The declared length matches the body, which is written in full right after.
                exchange.sendResponseHeaders(answer.first, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            pointAppAt("http://127.0.0.1:${server.address.port}/")
            val activity = start()
            activity.logIn("1001", "manager", "manager-pass")
            // A 404 ends the attempt with the same toast as a wrong password.
            waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.failed_login_attempt) }

            // The next attempt goes out: the server's clock can't be read.
            answer = 200 to "not a time"
            activity.logIn("1001", "manager", "manager-pass")
            waitUntil("the unreadable answer") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.server_error) }
            // The progress indicator is hidden again, so the attempt did end after the unreadable
            // reply.
            assertEquals(View.GONE, activity.viewBinding.loginProgress.visibility)
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0)
        }
    }

    @Test
    fun anotherUsersLoginClearsThePreviousUsersData() {
        val today = java.util.Calendar.getInstance()
        // This reservation, with the hotel id and user name stored below, belongs to a user other
        // than the one who logs in next; Preferences is refreshed so the app reads them.
        db { it.saveOrUpdateReservation(com.milabex.lib.models.Reservation(11, today, today).apply { reservationId = 777 }) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("com.milabex.pro.HOTEL_ID_KEY", "777").putString("com.milabex.pro.USER_NAME_KEY", "someone").commit()
        com.milabex.lib.Preferences.init(prefs).refresh(prefs)

        val activity = start()
        activity.logIn("1001", "manager", "manager-pass")
        activity.waitForGrid()
        // Logging in as someone else removed reservation 777.
        assertNull(localReservation(777))
    }

    @Test
    fun rememberedCredentialsLogInByThemselvesButNotOnARelaunch() {
        val first = start()
        first.logIn("1001", "manager", "manager-pass", rememberMe = true)
        first.waitForGrid()

        // With ARG_AUTOLOGIN false the remembered login is filled in, but nothing may start on its
        // own.
        start(Intent(app, LoginActivity::class.java).putExtra(LoginActivity.ARG_AUTOLOGIN, false)).let { relaunched ->
            assertEquals("manager", relaunched.viewBinding.loginEditText.text.toString())
            assertNeverWithin("an autologin") { shadowOf(relaunched).peekNextStartedActivity() != null }
        }
        // A plain start with no extra logs in by itself and reaches the grid.
        start().waitForGrid()
    }

    @Test
    fun demoLoginUsesTheDemoAccountAndTheGridShowsItsNotice() {
        val activity = start()
        // The demo button needs no typed credentials.
        activity.findViewById<View>(R.id.demo_login_button)!!.performClick()
        activity.waitForGrid()

        // The notice is shown by the grid screen, so the grid is launched once the login has
        // finished.
        launch(GridMainActivityPro::class.java)
        waitUntil("the demo notice") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.demo_info) }
    }

    @Test
    fun chosenServerIsStoredTheComponentRebuiltAndTheScreenReloaded() {
        val activity = start()
        // Kept so that the component can be compared by identity after a server is chosen.
        val component = KwApplication.appComponent
        shadowOf(activity).clickMenuItem(R.id.server)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val servers = activity.resources.getStringArray(R.array.servers)
        // The dialog lists exactly the servers array, in the same order.
        assertEquals(servers.toList(), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
        // Choosing item 1 must store that URL under the BASE_URL key, replace
        // KwApplication.appComponent with a new instance and restart the login screen.
        shadowOf(dialog).clickOnItem(1)

        assertEquals(servers[1], PreferenceManager.getDefaultSharedPreferences(app).getString("com.milabex.pro.BASE_URL", null))
        assertNotSame(component, KwApplication.appComponent)
        assertTrue(activity.isFinishing)
        val reload = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, reload.component!!.className)
        // The default here is true, so false can only come from the extra itself.
        assertFalse(reload.getBooleanExtra(LoginActivity.ARG_AUTOLOGIN, true))
    }

    @Test
    fun aboutShowsTheAppsNameAndVersion() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.about)
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, about.component!!.className)

        val content = launch(AboutActivity::class.java, about)
            .findViewById<android.view.ViewGroup>(android.R.id.content)
        // innerText gathers the text of the whole content view, and it is also the assertion
        // message, so a failure shows what was displayed.
        val text = shadowOf(content).innerText()
        assertTrue(text, text.contains("MilaBex Pro") && text.contains("47"))
    }
}
