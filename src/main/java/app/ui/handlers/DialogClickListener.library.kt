/*
 * Handles a click by focusing the clicked view and dispatching a stored action list under the name
 * "click". The constructor fills four untyped fields and sets tag to 1. onClick switches on tag
 * and casts each field back, so the fields must keep their order: context, handler, target view,
 * actions.
 */
package app.ui.handlers

import android.view.View
import Qa.j_2
import Ta.g_2
import Ta.v_2

/**
 * The library branch of app.ui.handlers.DialogClickListener (DivKit's action click), moved here
 * unchanged; its trial-dialog branch stands in DialogClickListener.kt. This file stays out of the
 * build.
 */
class DialogClickListener : View.OnClickListener {
/**
 * The fields are stored as Any and are only recast in onClick, so a value of the wrong type fails
 * at click time, not at construction.
 */
val first: Any
        val second: Any
        val third: Any
        val fourth: Any
        val tag: Int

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
                        1 -> {
                                val divViewInfo = first as j_2
                                // g_2.x receives the clicked view, while the handler below gets
                                // the stored target view as its second argument.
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
