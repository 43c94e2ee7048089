package com.milabex.start

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milabex.KwApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.hotelapi.HotelApiStandIn

/**
 * Starts the app in its host, Robolectric: the hotel API stand-in on a free loopback port, the
 * base-URL preference pointed at it, then the manifest's launcher activity under the manifest's
 * application class. Prints the text the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val standIn = HotelApiStandIn(0).start()
        try {
            val app = RuntimeEnvironment.getApplication() as KwApplication
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("com.milabex.pro.BASE_URL", standIn.baseUrl()).commit()
            app.reInitComponents()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(
                Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
            println("=== ${activity.title} (${activity.javaClass.simpleName}, API at ${standIn.baseUrl()})")
            printTexts(activity.window.decorView)
        } finally {
            standIn.stop()
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text.toString().ifEmpty { view.hint?.let { "$it: ____" } ?: "" }
            if (text.isNotEmpty()) println(text)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
