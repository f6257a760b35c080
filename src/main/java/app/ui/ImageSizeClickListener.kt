/*
 * Click listener for one image-size option. Each mode logs its own event and passes a size name to
 * onSelect. Modes 0 to 2 are open to everyone. Mode 3 and above, plus any negative mode, need
 * premium; without it they close the adapter's popup and pass nothing.
 */
package app.ui

import android.view.View
import app.billing.BillingManager

/**
 * Image size selection click listener
 */
class ImageSizeClickListener(
    val adapter: MiveVanAdapter,
    val onSelect: (String) -> Unit,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The mode fixes which size this listener stands for, so the adapter needs one instance
        // per option.
        when (mode) {
            0 -> {
                adapter.mainActivity?.logEvent("image_size_1_1")
                onSelect.invoke("square")
            }
            1 -> {
                adapter.mainActivity?.logEvent("image_size_3_2")
                onSelect.invoke("post")
            }
            2 -> {
                adapter.mainActivity?.logEvent("image_size_3_4")
                onSelect.invoke("reel")
            }
            3 -> {
                adapter.mainActivity?.logEvent("image_size_2_3")
                // Both checks must pass: a null or false premiumStatus value counts as not
                // premium, even when isPremium is true.
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect.invoke("portrait")
                } else {
                    // The event above is still logged, so analytics counts the tap even when no
                    // size is chosen.
                    adapter.dismissPopup()
                }
            }
            4 -> {
                adapter.mainActivity?.logEvent("image_size_4_3")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect.invoke("cover")
                } else {
                    adapter.dismissPopup()
                }
            }
            5 -> {
                adapter.mainActivity?.logEvent("image_size_9_16")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect.invoke("story")
                } else {
                    adapter.dismissPopup()
                }
            }
            else -> {
                // Any mode not matched above lands here, so a mode of 7 or -1 also selects
                // "youtube".
                adapter.mainActivity?.logEvent("image_size_16_9")
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                    onSelect.invoke("youtube")
                } else {
                    adapter.dismissPopup()
                }
            }
        }
    }
}
