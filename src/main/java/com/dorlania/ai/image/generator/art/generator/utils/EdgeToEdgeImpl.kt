/*
 * Shared contract for edge-to-edge window setup. Because it is sealed, its implementations, such
 * as EdgeToEdgeApi29, must be in this module and package.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.view.View
import android.view.Window

internal sealed interface EdgeToEdgeImpl {

    fun setUp(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isDark: Boolean,
        navigationBarDark: Boolean
    )
}
