/*
 * Routes Animator lifecycle events to one of several UI objects, picked by the integer kind given
 * at construction, with target cast to the type that kind expects. Most behaviour sits in
 * onAnimationEnd, which has one branch per kind. Kind 5 also acts at start, where it applies a
 * single tint colour for each checkbox's current state, and at end it restores the full tint list.
 * Kind 8 clears the same action-bar animation fields on cancel as on end. Other kinds fall back to
 * the adapter's empty start and cancel methods, but any kind not matched in onAnimationEnd is cast
 * to SideSheetBehavior.
 */
package app.ui.listeners

import actions.AnimationEndAction
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import checkbox.CheckedIconCallback
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import drawable.AnimatedCheckDrawable
import java.lang.ref.Reference
import java.util.ArrayList
import motion.BackAnimationHelper
import swipe.SwipeCardView
import transition.SceneTransition

class AnimatorCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            8 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val self = target as IndeterminateAnimation
                // Starting the animator again from its own end callback makes it loop, and
                // resetState runs first so each pass begins from fresh state.
                self.resetState()
                self.animator.start()
            }
            1 -> (target as SwipeCardView).swipeOutCallback?.invoke()
            2 -> {
                super.onAnimationEnd(animation)
                (target as AnimationEndAction).invoke()
            }
            3 -> {
                (target as SceneTransition).end()
                // Detaching here stops this listener from calling end() again if the same Animator
                // is started later.
                animation.removeListener(this)
            }
            4 -> (target as HideBottomViewOnScrollBehavior<*>).currentAnimator = null
            5 -> {
                val drawable = target as AnimatedCheckDrawable
                // The loop walks a copy of the callback list rather than the drawable's own list.
                // At end, each checkbox that has a tint list has that whole list applied to the
                // drawable.
                val callbacks = ArrayList(drawable.animationCallbacks)
                val size = callbacks.size
                for (i in 0 until size) {
                    val tintList: ColorStateList? = (callbacks[i] as CheckedIconCallback).checkBox.buttonTintList
                    if (tintList != null) {
                        drawable.setTintList(tintList)
                    }
                }
            }
            6 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.setStateInternal(5)
                val reference: Reference<*>? = behavior.viewRef
                // The view is reached through a reference whose target can be gone, so layout is
                // requested only while the view is still present.
                if (reference != null && reference.get() != null) {
                    (behavior.viewRef.get() as View).requestLayout()
                }
            }
            7 -> {
                val helper = target as BackAnimationHelper
                // Translation and progress both return to zero, so the view ends where it started.
                helper.view.translationY = 0f
                helper.updateProgress(0f)
            }
            8 -> {
                val layout = target as ActionBarOverlayLayout
                layout.mCurrentActionBarTopAnimator = null
                layout.mAnimatingForFling = false
            }
            else -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.setStateInternal(5)
                val reference: Reference<*>? = behavior.viewRef
                if (reference != null && reference.get() != null) {
                    (behavior.viewRef.get() as View).requestLayout()
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            5 -> {
                val drawable = target as AnimatedCheckDrawable
                val callbacks = ArrayList(drawable.animationCallbacks)
                val size = callbacks.size
                for (i in 0 until size) {
                    val checkBox = (callbacks[i] as CheckedIconCallback).checkBox
                    val tintList: ColorStateList? = checkBox.buttonTintList
                    if (tintList != null) {
                        // For a checked box, the colour mapped to its checked state is used, or
                        // the list's default colour if no entry matches that state.
                        drawable.setTint(tintList.getColorForState(checkBox.currentStateChecked, tintList.defaultColor))
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
