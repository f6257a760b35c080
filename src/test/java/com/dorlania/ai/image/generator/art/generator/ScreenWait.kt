package com.dorlania.ai.image.generator.art.generator

import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * The screen tests' one wait: idles the main looper, its clock following the wall clock, until
 * [done] holds. Answers come from the local server's and Room's threads, so on a loaded machine
 * they take as long as they take; only the one limit ends the wait.
 */
fun waitUntil(what: String, done: () -> Boolean) {
    val deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(3)
    while (!done()) {
        check(System.nanoTime() < deadline) { "timed out waiting for $what" }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}
