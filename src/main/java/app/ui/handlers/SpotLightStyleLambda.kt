/*
 * Reveals the spotlight binding's result container each time it is invoked.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.layout.binding.SpotLightBinding

/**
 * Spotlight step handed to the generate sheet as its dismiss callback (mode 1): once the sheet
 * closes, the result step with its continue button shows.
 */
internal class SpotLightStyleLambda(private val binding: SpotLightBinding, private val activity: FragmentActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // Only visibility changes, so calling it again leaves the container visible.
        binding.containerResult.visibility = View.VISIBLE
    }
}
