package app.ui.handlers

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import Qa.j_2
import Ta.g_2
import Ta.v_2

/**
 * One listener type with two behaviours chosen by tag. The four untyped fields hold constructor
 * arguments and are cast back in onClick, so they must match the constructor that set tag.
 */
class DialogClickListener : View.OnClickListener {
val first: Any
        val second: Any
        val third: Any
        val fourth: Any
        val tag: Int

        /**
         * Close button of the trial dialog. premiumValue is a shared reference read at click time.
         */
        constructor(fragment: Fragment, premiumValue: Ref.IntRef, onDialogClose: () -> Unit, dialog: Dialog) : super() {
                tag = 0
                this.first = fragment
                this.second = premiumValue
                this.third = onDialogClose
                this.fourth = dialog
        }

        /**
         * Generic action click: focuses the view, then dispatches actions to the handler.
         */
        constructor(context: j_2, actionHandler: v_2, target: View, actions: List<*>) {
                tag = 1
                this.first = context
                this.second = actionHandler
                this.third = target
                this.fourth = actions
        }

        override fun onClick(view: View) {
                when (tag) {
                        0 -> {
                                val ref = second as Ref.IntRef
                                // Values outside 1 to 4 skip the variant event, but the close
                                // callback, dismiss and crossed event still run.
                                when (ref.element) {
                                        3 -> trackEvent(first as Fragment, "fob_premium_2p_free_trial_clicked_cross")
                                        4 -> trackEvent(first as Fragment, "fob_premium_2p_free_trial_clicked_hard")
                                        1 -> trackEvent(first as Fragment, "fob_premium_2p_free_trial_clicked_text")
                                        2 -> trackEvent(first as Fragment, "fob_premium_2p_free_trial_clicked_both")
                                }
                                (third as () -> Unit)()
                                (fourth as Dialog).dismiss()
                                trackEvent(first as Fragment, "fob_miss_trial_dialouge_crossed")
                        }
                        1 -> {
                                val divViewInfo = first as j_2
                                g_2.x(
                                        view,
                                        divViewInfo.a.inputFocusTracker
                                )
                                // Focus is taken before the actions run, so handlers see the
                                // clicked view as focused.
                                view.requestFocus()
                                (second as v_2).h(divViewInfo, third as View, fourth as List<*>, "click")
                        }
                }
        }
}
