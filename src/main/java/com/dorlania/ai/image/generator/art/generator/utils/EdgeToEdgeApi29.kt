/*
 * Sets up an activity window for edge-to-edge drawing on API 29 and up. It turns off decor
 * fitting, paints both bar scrims, sets navigation bar contrast enforcement and then picks the bar
 * icon appearance.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import T4.WindowHelper
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.a0_2

@RequiresApi(Build.VERSION_CODES.Q)
@Suppress("DEPRECATION")
internal class EdgeToEdgeApi29 : EdgeToEdgeImpl {

    override fun setUp(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isDark: Boolean,
        navigationBarDark: Boolean
    ) {
        WindowHelper.setDecorFitsSystemWindows(window, false)
        // The status bar scrim is chosen from isDark, and the navigation bar below from
        // navigationBarDark, so the two flags have the same sense.
        window.statusBarColor = statusBarStyle.getScrimWithEnforcedContrast(isDark)
        window.navigationBarColor = navigationBarStyle.getScrimWithEnforcedContrast(navigationBarDark)
        a0_2.p(window)
        // Contrast enforcement is an API 29 window property and is turned on only when nightMode
        // is 0; any other value turns it off.
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == 0
        WindowInsetsControllerCompat(window, view).apply {
            // Each appearance flag is light only when its dark flag is false, so a dark bar gets
            // light icons.
            isAppearanceLightStatusBars = !isDark
            isAppearanceLightNavigationBars = !navigationBarDark
        }
    }
}
