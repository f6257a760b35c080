/*
 * Builds the splash screen's view binding when caseIndex is 0. It inflates the layout without a
 * parent, looks up eleven children in a fixed order and returns a SplashBinding once all are
 * found. The first lookup that comes back null ends the chain, and the call throws a
 * NullPointerException naming that view, so a layout that drops or renames any listed id fails on
 * first use. Any other caseIndex returns Unit without touching the fragment.
 */
package app.ui.handlers

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.layout.binding.SplashBinding
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import com.airbnb.lottie.LottieAnimationView

/**
 * The binding builder (caseIndex 0) of app.ui.handlers.SplashFragmentLambda, moved here unchanged:
 * it binds another splash layout (ids and a SplashBinding shape no file of this version holds);
 * SplashBinding.inflate builds this version's splash binding. This file stays out of the build.
 */
class SplashFragmentLambda(val fragment: SplashFragment, val caseIndex: Int) :
    Function0<Any?> {
    /**
     * Each call inflates a fresh view tree and returns a new binding; nothing is cached. The
     * result is typed Any?, so callers must cast it.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            // The layout is inflated with a null parent and attachToRoot false, so the root's XML
            // layout params are not applied and the view is not attached anywhere. The caller must
            // add it.
            0 -> {
                // Inflates the splash layout and binds it; the id of the first missing view is reported
                val view = fragment.layoutInflater.inflate(R.layout.fragment_splash, null, false)
                // id is advanced before each lookup, so when a lookup returns null it already
                // names the view that was missing, and the exception below reports that view.
                var id = R.id.adcontainertext
                // Casting to a nullable type lets a missing view yield null, but a view of another
                // type throws ClassCastException instead of the NullPointerException below.
                val adContainerText = ViewUtils.findChildViewById(R.id.adcontainertext, view) as TextView?
                if (adContainerText != null) {
                    id = R.id.btn_start
                    // btnStart and startButton are different views, a FrameLayout and a TextView,
                    // and both go into the binding.
                    val btnStart = ViewUtils.findChildViewById(R.id.btn_start, view) as FrameLayout?
                    if (btnStart != null) {
                        id = R.id.guideline3
                        // guideline3, lottie_view, progress_bar, textView34, topPager and
                        // tv_start_btn must each match their cast type as well as exist, yet none
                        // of them is kept.
                        if ((ViewUtils.findChildViewById(R.id.guideline3, view) as Guideline?) != null) {
                            id = R.id.lottie_view
                            if ((ViewUtils.findChildViewById(R.id.lottie_view, view) as LottieAnimationView?) != null) {
                                id = R.id.progress_bar
                                if ((ViewUtils.findChildViewById(R.id.progress_bar, view) as ProgressBar?) != null) {
                                    id = R.id.startButton
                                    val startButton = ViewUtils.findChildViewById(R.id.startButton, view) as TextView?
                                    if (startButton != null) {
                                        id = R.id.textView34
                                        if ((ViewUtils.findChildViewById(R.id.textView34, view) as TextView?) != null) {
                                            id = R.id.textView35
                                            val textView35 = ViewUtils.findChildViewById(R.id.textView35, view) as TextView?
                                            if (textView35 != null) {
                                                id = R.id.topPager
                                                if ((ViewUtils.findChildViewById(R.id.topPager, view) as ImageView?) != null) {
                                                    id = R.id.topPagerTop
                                                    // topPagerTop is taken as a plain View with no cast,
                                                    // so any view type with this id passes.
                                                    val topPagerTop: View? = ViewUtils.findChildViewById(R.id.topPagerTop, view)
                                                    if (topPagerTop != null) {
                                                        id = R.id.tv_start_btn
                                                        if ((ViewUtils.findChildViewById(R.id.tv_start_btn, view) as TextView?) != null) {
                                                            // Views that are only checked for presence must
                                                            // still exist in the layout, though the binding
                                                            // keeps just the root and five of them.
                                                            return SplashBinding(
                                                                view as ConstraintLayout, adContainerText,
                                                                btnStart, startButton, textView35, topPagerTop
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the numeric
                // id into a readable name for the message.
                val resourceName = view.resources.getResourceName(id)
                // getResourceName gives the package:type/entry form, so the message for a missing
                // start button ends with id/btn_start.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> Unit
        }
    }
}
