/*
 * Checks that a coin spend larger than the balance is refused and changes nothing, while an
 * affordable one is taken. With 3 coins, twice the generation cost is refused, and a single cost
 * leaves 1. This shows coinsForGeneration is 2 and that getUserCoins, userCoins and getCoins read
 * the same balance.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPreferencesTest {

    @Test
    fun aSpendLargerThanTheBalanceIsRefused() {
        val preferences = MyPreferences(RuntimeEnvironment.getApplication())
        assertEquals(0, preferences.getUserCoins())
        preferences.addUserCoins(3)

        assertFalse(preferences.useUserCoins(Constants.coinsForGeneration * 2))
        assertEquals(3, preferences.userCoins)
        assertTrue(preferences.useUserCoins(Constants.coinsForGeneration))
        assertEquals(1, preferences.getCoins())
    }
}
