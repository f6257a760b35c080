/*
 * Shared helpers for the screen tests: a polling wait, a tap that respects the app's click guard,
 * and a start that leaves a returning user past the start paywall. They are top-level functions in
 * the test package, so every test class uses the same timings and the same reset of the static tap
 * time.
 */
package com.dorlania.ai.image.generator.art.generator

import android.view.View
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * The screen tests' one wait: idles the main looper, its clock following the wall clock, until
 * [done] holds. Answers come from the local server's and Room's threads, so on a loaded machine
 * they take as long as they take; only the one limit ends the wait.
 */
fun waitUntil(what: String, done: () -> Boolean) {
    // The limit is three minutes of wall time, measured with nanoTime so that changes to the
    // system clock do not move it.
    val deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(3)
    while (!done()) {
        // check throws an IllegalStateException that names what was awaited.
        check(System.nanoTime() < deadline) { "timed out waiting for $what" }
        // Looper time and real time each advance by 20 ms per round, which gives background
        // threads real time to post their results.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** A user's tap: past the one-click listeners' 600 ms guard, the tap, then [settleMs] for what it starts. */
fun click(view: View, settleMs: Long = 100) {
    // 700 ms of looper time clears the 600 ms guard counted from the last tap.
    ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
    view.performClick()
    ShadowLooper.idleMainLooper(settleMs, TimeUnit.MILLISECONDS)
}

/** From the start: a returning user with [coins] more coins passes the splash and the start's paywall. */
fun startPastThePaywall(coins: Int = 0): ActivityController<MainActivity> {
    // The one-click guard's last tap is static; the clock starts again with each test.
    MainActivity.startTimestamp = 0L
    // addUserCoins with the default of 0 leaves the count unchanged.
    MyPreferences(RuntimeEnvironment.getApplication()).apply { appStartCount = 1; addUserCoins(coins) }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Twelve seconds of looper time for the splash to reach the paywall before its ads option is
    // tapped.
    ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
    click(activity.get().findViewById(R.id.continuewithads)!!)
    return activity
}
