package app.ui.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat

class VisibilityAnimatorListener(
    private val view: View,
    /** 0 = hide the view when the animation ends, otherwise reset its translation and clip bounds */
    private val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 0) {
            super.onAnimationEnd(animation)
            // GONE, so the view also stops taking layout space.
            view.visibility = View.GONE
        } else {
            view.translationY = 0f
            // Null clip bounds removes the clipping entirely.
            ViewCompat.setClipBounds(view, null)
        }
    }
}
