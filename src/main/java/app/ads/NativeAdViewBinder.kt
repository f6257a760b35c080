/*
 * Loads a medium-rectangle banner into a given FrameLayout and shows or hides that layout and its
 * container. Premium users, an already loaded view, a load in progress or no network hide both
 * views and stop early. Otherwise it builds an AdView, puts it in the layout, requests an ad and
 * hands the outcome to BannerAdListener.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ads.BannerAdListener
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import app.billing.BillingManager

class NativeAdViewBinder(val activity: Activity) {

    var adView: AdView? = null

    fun loadRectBanner(parent: FrameLayout, container: ConstraintLayout) {
        // premiumStatus.value != false also hides the views when the value is null, and the cast
        // means activity must be a MainActivity.
        if (adView != null || isLoading || (BillingManager.isPremium) || BillingManager.premiumStatus.value != false || (activity as MainActivity).preferences.getIsPremiumUser()) {
            container.visibility = View.GONE
            parent.visibility = View.GONE
            return
        }
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = connectivityManager.activeNetwork
        val capabilities: NetworkCapabilities? =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Only a Wi-Fi, cellular or Ethernet transport counts as connected; any other state hides
        // both views.
        if (capabilities == null ||
            !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))){
            container.visibility = View.GONE
            parent.visibility = View.GONE
            return
        }
        // Set before the request starts, so a second call returns early while this load is
        // pending.
        isLoading=true
        container.visibility = View.VISIBLE
        parent.visibility = View.VISIBLE
        Log.i("rect_banner_ad_log", "rect_banner: with id: ${activity.getString(R.string.ret_banner_id)}")
        adView = AdView(activity).apply {
            adUnitId = activity.getString(R.string.ret_banner_id)
        }
        // Clearing the parent first leaves the new AdView as its only child.
        parent.removeAllViews()
        parent.addView(adView)
        // AdSize.MEDIUM_RECTANGLE is 300×250 dp.
        adView?.setAdSize(AdSize.MEDIUM_RECTANGLE)

        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.adListener = BannerAdListener(this, parent, container)
    }
     companion object {
        /**
         * Kept in the companion, so while it is true every NativeAdViewBinder returns early and
         * hides its views.
         */
        var isLoading=false
    }
}
