/*
 * Builds the view binding for the feedback screen, or navigates back, depending on the kind passed
 * in. With kind 0, invoke inflates the feedback layout without a parent. It then looks up each
 * required view by id in a fixed order through ViewUtils.findViewByIdRecursive, with one nested
 * null check per view. Once every lookup has succeeded, it wraps the root and the found views in a
 * FeedbackBinding and returns it. The first view that comes back null ends the chain with a
 * NullPointerException naming that id. Any other kind calls the fragment's navigateBack and
 * returns Unit, which is why the result type is Any.
 */
package app.ui.handlers

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.layout.binding.FeedbackBinding
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment

/**
 * Because the class is a () -> Any, an instance can be handed to any code that accepts such a
 * function. The kind value picks one of two unrelated actions on every call.
 */
class FeedbackBindingFactory(
    private val fragment: FeedbackFragment,
    // 0 inflates the feedback layout, any other value navigates back
    private val kind: Int
) : () -> Any {
    /**
     * Nothing is cached, so each call with kind 0 inflates a fresh view tree and returns a new
     * binding.
     */
    override fun invoke(): Any {
        // Only exactly 0 builds the binding; 1, -1 or any other value takes the navigate-back
        // branch.
        if (kind != 0) {
            fragment.navigateBack()
            // Unit keeps the Any result type valid, so a caller that casts the result to
            // FeedbackBinding fails for a nonzero kind.
            return Unit
        }
        // With a null parent, the root's layout_* attributes are not applied at inflation. The
        // false flag means nothing here attaches the root to a container.
        val rootView = fragment.layoutInflater.inflate(R.layout.fragment_feedback, null, false)
        // The lookups run in this order, and the first one that finds nothing decides which id the
        // exception names. If a view is present but has a different widget type, the cast throws
        // ClassCastException before the null check is reached.
        val btnAddMultipleThemes = ViewUtils.findViewByIdRecursive(R.id.btnAddMultipleThemes, rootView) as CheckBox?
        if (btnAddMultipleThemes != null) {
            // Each later lookup sits inside the previous null check, so it runs only after every
            // earlier view was found.
            val btnAddNewFeature = ViewUtils.findViewByIdRecursive(R.id.btnAddNewFeature, rootView) as CheckBox?
            if (btnAddNewFeature != null) {
                val btnAppNotResponding = ViewUtils.findViewByIdRecursive(R.id.btnAppNotResponding, rootView) as CheckBox?
                if (btnAppNotResponding != null) {
                    // btnBack is cast to ImageView, so an ImageButton in the layout still passes
                    // because it extends ImageView, while a plain Button would throw
                    // ClassCastException.
                    val btnBack = ViewUtils.findViewByIdRecursive(R.id.btnBack, rootView) as ImageView?
                    if (btnBack != null) {
                        val btnChangeAppColor = ViewUtils.findViewByIdRecursive(R.id.btnChangeAppColor, rootView) as CheckBox?
                        if (btnChangeAppColor != null) {
                            val btnChangeInterface = ViewUtils.findViewByIdRecursive(R.id.btnChangeInterface, rootView) as CheckBox?
                            if (btnChangeInterface != null) {
                                val btnCrashes = ViewUtils.findViewByIdRecursive(R.id.btnCrashes, rootView) as CheckBox?
                                if (btnCrashes != null) {
                                    // btnCross goes through the same ImageView cast and follows
                                    // the same rule as btnBack.
                                    val btnCross = ViewUtils.findViewByIdRecursive(R.id.btnCross, rootView) as ImageView?
                                    if (btnCross != null) {
                                        val btnDarkMode = ViewUtils.findViewByIdRecursive(R.id.btnDarkMode, rootView) as CheckBox?
                                        if (btnDarkMode != null) {
                                            val btnFunctionDisable = ViewUtils.findViewByIdRecursive(R.id.btnFunctionDisable, rootView) as CheckBox?
                                            if (btnFunctionDisable != null) {
                                                val btnHowToUse = ViewUtils.findViewByIdRecursive(R.id.btnHowToUse, rootView) as CheckBox?
                                                if (btnHowToUse != null) {
                                                    val btnImproveQuality = ViewUtils.findViewByIdRecursive(R.id.btnImproveQuality, rootView) as CheckBox?
                                                    if (btnImproveQuality != null) {
                                                        // btnIssues must be a RadioButton. A CheckBox under
                                                        // this id fails the cast even though both are
                                                        // CompoundButtons, and the reverse holds for the
                                                        // CheckBox lookups.
                                                        val btnIssues = ViewUtils.findViewByIdRecursive(R.id.btnIssues, rootView) as RadioButton?
                                                        if (btnIssues != null) {
                                                            val btnMultipleAds = ViewUtils.findViewByIdRecursive(R.id.btnMultipleAds, rootView) as CheckBox?
                                                            if (btnMultipleAds != null) {
                                                                val btnOptimizePerformance = ViewUtils.findViewByIdRecursive(R.id.btnOptimizePerformance, rootView) as CheckBox?
                                                                if (btnOptimizePerformance != null) {
                                                                    val btnOtherSuggestion = ViewUtils.findViewByIdRecursive(R.id.btnOtherSuggestion, rootView) as CheckBox?
                                                                    if (btnOtherSuggestion != null) {
                                                                        val btnOthers = ViewUtils.findViewByIdRecursive(R.id.btnOthers, rootView) as CheckBox?
                                                                        if (btnOthers != null) {
                                                                            val btnPageNotLoading = ViewUtils.findViewByIdRecursive(R.id.btnPageNotLoading, rootView) as CheckBox?
                                                                            if (btnPageNotLoading != null) {
                                                                                val btnPremiumNotWorking = ViewUtils.findViewByIdRecursive(R.id.btnPremiumNotWorking, rootView) as CheckBox?
                                                                                if (btnPremiumNotWorking != null) {
                                                                                    // btnSubmit only needs to be a TextView, so a Button
                                                                                    // or any other TextView subclass is accepted here.
                                                                                    val btnSubmit = ViewUtils.findViewByIdRecursive(R.id.btnSubmit, rootView) as TextView?
                                                                                    if (btnSubmit != null) {
                                                                                        // Like btnIssues, btnSuggestions has to be a
                                                                                        // RadioButton in the layout.
                                                                                        val btnSuggestions = ViewUtils.findViewByIdRecursive(R.id.btnSuggestions, rootView) as RadioButton?
                                                                                        if (btnSuggestions != null) {
                                                                                            // etProblem is cast to EditText, so a plain TextView
                                                                                            // under this id throws ClassCastException.
                                                                                            val etProblem = ViewUtils.findViewByIdRecursive(R.id.etProblem, rootView) as EditText?
                                                                                            if (etProblem != null) {
                                                                                                // groupIssues and groupSuggestions are
                                                                                                // ConstraintLayout Group helpers, and they are
                                                                                                // looked up the same way as ordinary views.
                                                                                                val groupIssues = ViewUtils.findViewByIdRecursive(R.id.groupIssues, rootView) as Group?
                                                                                                if (groupIssues != null) {
                                                                                                    val groupSuggestions = ViewUtils.findViewByIdRecursive(R.id.groupSuggestions, rootView) as Group?
                                                                                                    if (groupSuggestions != null) {
                                                                                                        // radioGroup2, textView17 and toolbar are checked
                                                                                                        // for presence and type exactly like the views
                                                                                                        // before them. Removing any of them from the layout
                                                                                                        // makes this method throw.
                                                                                                        val radioGroup2 = ViewUtils.findViewByIdRecursive(R.id.radioGroup2, rootView) as RadioGroup?
                                                                                                        if (radioGroup2 != null) {
                                                                                                            val textView17 = ViewUtils.findViewByIdRecursive(R.id.textView17, rootView) as TextView?
                                                                                                            if (textView17 != null) {
                                                                                                                // The toolbar view must itself be a
                                                                                                                // ConstraintLayout; being placed inside one is not
                                                                                                                // enough.
                                                                                                                val toolbar = ViewUtils.findViewByIdRecursive(R.id.toolbar, rootView) as ConstraintLayout?
                                                                                                                if (toolbar != null) {
                                                                                                                    val tvTop = ViewUtils.findViewByIdRecursive(R.id.tvTop, rootView) as TextView?
                                                                                                                    if (tvTop != null) {
                                                                                                                        // viewAsMargin is the only lookup without a cast, so
                                                                                                                        // any View type under this id is accepted and only
                                                                                                                        // its absence fails.
                                                                                                                        val viewAsMargin = ViewUtils.findViewByIdRecursive(R.id.viewAsMargin, rootView)
                                                                                                                        if (viewAsMargin != null) {
                                                                                                                            // This point is reached only when all 29 lookups
                                                                                                                            // returned non-null. The root is cast to
                                                                                                                            // ConstraintLayout here, so a layout whose top
                                                                                                                            // element is another ViewGroup throws
                                                                                                                            // ClassCastException at this point, after every
                                                                                                                            // child check has passed. The arguments are
                                                                                                                            // positional, so their order must match the
                                                                                                                            // FeedbackBinding constructor. Neighbouring
                                                                                                                            // CheckBoxes would still compile if swapped.
                                                                                                                            return FeedbackBinding(
                                                                                                                                rootView as ConstraintLayout,
                                                                                                                                btnAddMultipleThemes,
                                                                                                                                btnAddNewFeature,
                                                                                                                                btnAppNotResponding,
                                                                                                                                btnBack,
                                                                                                                                btnChangeAppColor,
                                                                                                                                btnChangeInterface,
                                                                                                                                btnCrashes,
                                                                                                                                btnCross,
                                                                                                                                btnDarkMode,
                                                                                                                                btnFunctionDisable,
                                                                                                                                btnHowToUse,
                                                                                                                                btnImproveQuality,
                                                                                                                                btnIssues,
                                                                                                                                btnMultipleAds,
                                                                                                                                btnOptimizePerformance,
                                                                                                                                btnOtherSuggestion,
                                                                                                                                btnOthers,
                                                                                                                                btnPageNotLoading,
                                                                                                                                btnPremiumNotWorking,
                                                                                                                                btnSubmit,
                                                                                                                                etProblem,
                                                                                                                                groupIssues,
                                                                                                                                groupSuggestions,
                                                                                                                                tvTop,
                                                                                                                                viewAsMargin
                                                                                                                            )
                                                                                                                        } else {
                                                                                                                            // The else branches close in reverse order of the
                                                                                                                            // lookups, so this innermost one pairs with the
                                                                                                                            // viewAsMargin check. getResourceName turns the
                                                                                                                            // integer id into a name of the form
                                                                                                                            // package:id/entry, so the message ends in
                                                                                                                            // :id/viewAsMargin. The NullPointerException is
                                                                                                                            // thrown explicitly, so a handler catching
                                                                                                                            // NullPointerException elsewhere would also catch
                                                                                                                            // it.
                                                                                                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.viewAsMargin)))
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // This branch pairs with the tvTop check and is
                                                                                                                        // reached after 27 views, up to toolbar, were found.
                                                                                                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.tvTop)))
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // This branch pairs with the toolbar check and is
                                                                                                                    // reached after textView17 and everything before it
                                                                                                                    // were found.
                                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.toolbar)))
                                                                                                                }
                                                                                                            } else {
                                                                                                                // This branch pairs with the textView17 check, which
                                                                                                                // is the 26th lookup in the chain.
                                                                                                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.textView17)))
                                                                                                            }
                                                                                                        } else {
                                                                                                            // This branch pairs with the radioGroup2 check and
                                                                                                            // is reached after both Group helpers were found.
                                                                                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.radioGroup2)))
                                                                                                        }
                                                                                                    } else {
                                                                                                        // This branch pairs with the groupSuggestions check.
                                                                                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.groupSuggestions)))
                                                                                                    }
                                                                                                } else {
                                                                                                    // This branch pairs with the groupIssues check and
                                                                                                    // is reached once etProblem and the 21 views before
                                                                                                    // it exist.
                                                                                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.groupIssues)))
                                                                                                }
                                                                                            } else {
                                                                                                // This branch pairs with the etProblem check. A
                                                                                                // missing etProblem is reported here, while a wrong
                                                                                                // widget type under that id fails earlier at the
                                                                                                // cast.
                                                                                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.etProblem)))
                                                                                            }
                                                                                        } else {
                                                                                            // This branch pairs with the btnSuggestions check,
                                                                                            // which is the 21st lookup.
                                                                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnSuggestions)))
                                                                                        }
                                                                                    } else {
                                                                                        // This branch pairs with the btnSubmit check, and 19
                                                                                        // views were found before this one fails.
                                                                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnSubmit)))
                                                                                    }
                                                                                } else {
                                                                                    // This branch pairs with the btnPremiumNotWorking
                                                                                    // check.
                                                                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnPremiumNotWorking)))
                                                                                }
                                                                            } else {
                                                                                // This branch pairs with the btnPageNotLoading
                                                                                // check.
                                                                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnPageNotLoading)))
                                                                            }
                                                                        } else {
                                                                            // This branch pairs with the btnOthers check, which
                                                                            // is the 17th lookup.
                                                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnOthers)))
                                                                        }
                                                                    } else {
                                                                        // This branch pairs with the btnOtherSuggestion
                                                                        // check.
                                                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnOtherSuggestion)))
                                                                    }
                                                                } else {
                                                                    // This branch pairs with the btnOptimizePerformance
                                                                    // check.
                                                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnOptimizePerformance)))
                                                                }
                                                            } else {
                                                                // This branch pairs with the btnMultipleAds check,
                                                                // which runs right after the btnIssues RadioButton
                                                                // lookup.
                                                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnMultipleAds)))
                                                            }
                                                        } else {
                                                            // This branch pairs with the btnIssues check, which
                                                            // is the 13th lookup and the first RadioButton in
                                                            // the chain.
                                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnIssues)))
                                                        }
                                                    } else {
                                                        // This branch pairs with the btnImproveQuality
                                                        // check.
                                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnImproveQuality)))
                                                    }
                                                } else {
                                                    // This branch pairs with the btnHowToUse check.
                                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnHowToUse)))
                                                }
                                            } else {
                                                // This branch pairs with the btnFunctionDisable
                                                // check.
                                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnFunctionDisable)))
                                            }
                                        } else {
                                            // This branch pairs with the btnDarkMode check, which
                                            // is the 9th lookup.
                                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnDarkMode)))
                                        }
                                    } else {
                                        // This branch pairs with the btnCross check.
                                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnCross)))
                                    }
                                } else {
                                    // This branch pairs with the btnCrashes check. If both
                                    // btnCrashes and tvTop are missing, only btnCrashes is
                                    // reported, because the tvTop lookup never runs.
                                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnCrashes)))
                                }
                            } else {
                                // This branch pairs with the btnChangeInterface check.
                                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnChangeInterface)))
                            }
                        } else {
                            // This branch pairs with the btnChangeAppColor check.
                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnChangeAppColor)))
                        }
                    } else {
                        // This branch pairs with the btnBack check, which is the 4th lookup.
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnBack)))
                    }
                } else {
                    // This branch pairs with the btnAppNotResponding check.
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnAppNotResponding)))
                }
            } else {
                // This branch pairs with the btnAddNewFeature check, the second lookup.
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnAddNewFeature)))
            }
        } else {
            // This is the outermost branch. btnAddMultipleThemes is looked up first, so whenever
            // it is among several missing views, this message is the one seen.
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.btnAddMultipleThemes)))
        }
    }
}
