/*
 * inflate creates a detached view tree and looks up each child once, handing them to the
 * constructor in its parameter order.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorlania.ai.image.generator.art.generator.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of fragment_base_onboarding: the feature pager, its dots, the privacy line and next. */
class BaseOnboardingBinding(
    val root: ConstraintLayout,
    val privacyText: TextView,
    val viewPager: ViewPager2,
    val dotsIndicator: DotsIndicator,
    val nextButton: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BaseOnboardingBinding {
            // With no parent, the root's XML layout params are dropped until a caller attaches it,
            // and the cast assumes the layout's root is a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_base_onboarding, null, false) as ConstraintLayout
            // A missing id fails at its cast instead of leaving a null field.
            return BaseOnboardingBinding(
                root, root.findViewById<View>(R.id.privacy_text) as TextView,
                root.findViewById<View>(R.id.view_pager) as ViewPager2,
                root.findViewById<View>(R.id.dots_indicator) as DotsIndicator,
                root.findViewById<View>(R.id.next_button) as TextView,
            )
        }
    }
}
