package app.ui.handlers

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * The trial dialog's close button (tag 0). The four untyped fields hold constructor arguments and
 * are cast back in onClick; the library branch merged into it stands in DialogClickListener.library.kt.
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
                        // The library branch (DivKit's action click) stands in DialogClickListener.library.kt.
                }
        }
}
