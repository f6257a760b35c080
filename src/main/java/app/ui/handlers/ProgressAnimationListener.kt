/*
 * Watches an integer ValueAnimator and sets MainActivity's isPremium flag to true once the
 * animated value equals the target held in isPremium, unless this listener belongs to the initial
 * animation.
 */
package app.ui.handlers

import android.animation.ValueAnimator
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

class ProgressAnimationListener(private val isPremium: Int, private val isInitialAnimation: Boolean, private val context: FragmentActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must emit Int values, or this cast fails.
        val animatedValue = animation.animatedValue as Int
        if (this.isPremium == animatedValue && !this.isInitialAnimation) {
            (this.context as MainActivity).isPremium.value = true
        }
    }
}
