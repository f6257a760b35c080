/*
 * Routes a view click to one of four handlers chosen by kind, using first and second as captured
 * objects cast to the classes each branch expects. Kind 7 and the last branch share one call on
 * second and differ only in which view of first counts as the special one.
 */
package app.ui

import android.view.View
import com.inmobi.media.W6_2
import com.inmobi.media.x7_2
import ads.I3_2
import ads.z2_2

/**
 * The library branches of app.ui.MultiClickListener (ad SDK click handlers), moved here
 * unchanged; its program branches stand in MultiClickListener.kt. This file stays out of the build.
 */
class MultiClickListener : View.OnClickListener {
    val kind: Int
    val first: Any?
    val second: Any?
    override fun onClick(v: View?) {
        // first and second are cast inside each branch, so a kind paired with objects of other
        // classes throws ClassCastException only when the click arrives.
        when(kind){
            5 ->{
                // This branch needs v to be non-null, or it throws.
                x7_2.a((first as x7_2), (second as W6_2), v!!)
            }
            6 ->{
                // When h yields null, only a message goes to b5.n_2.h and d is not called.
                val listener = ((first as e8.p0_2).h.get() as e8.g0_2?)
                if (listener == null) {
                    b5.n_2.h(
                        null,
                        "AdChoicesOptionsView: listener is null, can't call on action click."
                    )
                } else {
                    listener.d((second as h8.a_2))
                }
            }
            // Passes 2 when the clicked view is the c view of z2_2, and 1 for any other view.
            7 -> (second as V7.j_2).a(v, if (v === ((first as z2_2).c)) 2 else 1)
            else -> (second as V7.j_2).a(v, if (v === ((first as I3_2).j)) 2 else 1)
        }
    }

    /**
     * Stores item as first and adapter as second. Their types are not checked here, only by the
     * casts in onClick.
     */
    constructor(kind: Int, item:Any, adapter: Any){
        this.kind = kind
        this.first = item
        this.second = adapter
    }
}
