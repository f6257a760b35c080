package app.mivevan.actions

import Xb.v7_2
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.DialogBinding
import app.ui.callbacks.BottomSheetFragment
import com.yandex.div.json.ParsingException

// kind 0 hides the prompt frame and shows the button views, 1 binds div actions,
// 2 handles the watch-ad dialog, any other kind runs double-click actions.
class MultiActionLambda(
    private val kind: Int,
    private val first: Any?, private val second: Any?,
    private val third: Any?, private val fourth: Any?
) : () -> Unit {

    /**
     * Builds the watch-ad dialog action, kind 2.
     */
    constructor(fragment: BottomSheetFragment, binding: DialogBinding,
                onDontAskAgain: () -> Unit, onConfirm: () -> Unit) : this(2, fragment, binding, onDontAskAgain, onConfirm)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> { (first as ConstraintLayout).setVisibility(View.INVISIBLE)
                (second as ConstraintLayout).setVisibility(View.VISIBLE)
                (third as ImageView).setVisibility(View.VISIBLE)
                (fourth as TextView).setVisibility(View.VISIBLE) }
            1 -> { val resolver = first as Qa.r_2
                val textView = second as View
                try {
                    val component = resolver.div2Component
                    component.A().b(resolver.bindingContext, textView, (third as v7_2).a, fourth as Ja.d_2)
                } catch (e: ParsingException) {
                    // Parsing errors the handler accepts are dropped; others are thrown again.
                    if (!Hd.d_2.d(e)) {
                        throw e
                    }
                }
                // This runs after the binding attempt whether or not a handled error occurred.
                resolver.div2Component.A().a() }
            2 -> { val fragment = first as BottomSheetFragment
                fragment.sendAnalyticsEvent("watch_ad_on_dialogue")
                fragment.getWatchAdDialog().dismiss()
                // The don't-ask choice is saved and its callback runs before the confirm action,
                // which always runs.
                if (((second as DialogBinding).checkBox as CheckBox).isChecked) {
                    fragment.getPreferences().setDontAsToWatchAd(true)
                    (third as () -> Unit).invoke()
                }
                (fourth as () -> Unit).invoke() }
            else -> { (first as Ta.v_2).h(second as Qa.j_2, third as View, fourth as List<Nothing>, "double_click") }
        }
    }
}
