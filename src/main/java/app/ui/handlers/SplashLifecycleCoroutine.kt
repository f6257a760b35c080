/*
 * Runs splashDelay while the lifecycle is at least CREATED, cancelling it below that state and
 * restarting it on return.
 */
package app.ui.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment

suspend fun SplashFragment.splashLifecycle() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        splashDelay()
    }
}
