/*
 * Routes a tap by mode: mode 0 passes the card at the stored position in an ItemAdapter's items to
 * the adapter's weakly held selection listener, and any other mode moves a DotsIndicator's pager
 * to that page. adapterData must match the mode, since each branch casts it to that type.
 */
package ads

import android.view.View
import app.layout.ItemAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import models.CardItem
import java.lang.ref.WeakReference

public class TapListener(adapterData: Any?, position: Int, mode: Int) : View.OnClickListener {

    val bind: Int = mode

    val adapterData: Any? = adapterData

    val i: Int = position

    override fun onClick(card: View) {
        val i = this.i
        val adapterData = this.adapterData
        when (this.bind) {
            0 -> run {
                val adapter = adapterData as ItemAdapter
                if (i >= 0) {
                    val list = adapter.items as ArrayList<*>
                    // Positions outside the list are ignored, so a stale position after the list
                    // shrinks does nothing.
                    if (i < list.size) {
                        val item = list[i] as CardItem
                        // The listener is held weakly, so once it is collected the tap is dropped.
                        val listener = (adapter.listenerRef as WeakReference<*>).get() as ItemSelectionListener?
                        if (listener != null) {
                            listener.onItemSelected(item)
                        }
                    }
                }
            }
            else -> {
                DotsIndicator.p
                val indicator = adapterData as DotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // With no pager the count is 0, so any position of zero or more skips the page
                    // change.
                    val count = if (pager != null) {
                        pager.count
                    } else {
                        0
                    }
                    if (i < count) {
                        val pager2 = indicator.pager
                        pager2!!.selectPage(i)
                    }
                }
            }
        }
    }
}
