/*
 * These branches of a multi-purpose action cast its four untyped slots by kind. Kind 1 binds
 * actions to a view through the resolver's component and then always makes a follow-up call on
 * that component. The other branch passes a list, a view and the string double_click to a single
 * call.
 */
package app.mivevan.actions

import Xb.v7_2
import android.view.View
import com.yandex.div.json.ParsingException

// The library branches of app.mivevan.actions.MultiActionLambda.invoke (kind 1 binds DivKit
// actions, any other kind runs DivKit double-click actions), moved here unchanged; this file stays
// out of the build. MultiActionLambda.kt keeps kind 0.
            1 -> { val resolver = first as Qa.r_2
                val textView = second as View
                try {
                    // The component is read once for binding. The follow-up after the try reads it
                    // again from the resolver.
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
            else -> { (first as Ta.v_2).h(second as Qa.j_2, third as View, fourth as List<Nothing>, "double_click") }
