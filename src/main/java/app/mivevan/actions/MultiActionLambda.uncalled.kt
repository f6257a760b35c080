/*
 * Kind 2 handles the confirm button of the watch-ad dialog. It records an analytics event and
 * closes the dialog. If the box is ticked it saves the don't-ask-again choice, and then it runs
 * the confirm callback. The secondary constructor fixes the kind at 2 and fills the four slots in
 * order with fragment, binding and the two callbacks, which the branch's casts rely on.
 */
package app.mivevan.actions

import android.widget.CheckBox
import app.dialogs.DialogBinding
import app.ui.callbacks.BottomSheetFragment

// The branch of app.mivevan.actions.MultiActionLambda that no caller in this version creates
// (kind 2, the watch-ad dialog's button, with its constructor); it is written against a watch-ad
// dialog this version's BottomSheetFragment does not have (getWatchAdDialog) and a DialogBinding
// in app.dialogs. Moved here unchanged; this file stays out of the build.
    /**
     * Builds the watch-ad dialog action, kind 2.
     */
    constructor(fragment: BottomSheetFragment, binding: DialogBinding,
                onDontAskAgain: () -> Unit, onConfirm: () -> Unit) : this(2, fragment, binding, onDontAskAgain, onConfirm)

            2 -> { val fragment = first as BottomSheetFragment
                fragment.sendAnalyticsEvent("watch_ad_on_dialogue")
                // The dialog is closed first, so both callbacks run after it is gone.
                fragment.getWatchAdDialog().dismiss()
                // The don't-ask choice is saved and its callback runs before the confirm action,
                // which always runs.
                if (((second as DialogBinding).checkBox as CheckBox).isChecked) {
                    // The preference is written before its callback runs, so that callback already
                    // sees the saved choice.
                    fragment.getPreferences().setDontAsToWatchAd(true)
                    (third as () -> Unit).invoke()
                }
                (fourth as () -> Unit).invoke() }
