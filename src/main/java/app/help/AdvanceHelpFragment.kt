/*
 * Shows scrolling help content in a bottom sheet and fills its ad slot whenever the sheet becomes
 * visible. setMenuVisibility drives all the work. On true it logs the screen and an event, sizes
 * the slot, and loads a rectangular banner or a native ad according to the configured type. On
 * false, for non-premium users, it clears the loaded ad and shows the placeholder views again.
 */
package app.help

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.billing.BillingManager
import app.layout.binding.ScrollContentBinding
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import config.AdConfig2

class AdvanceHelpFragment : BottomSheetFragment() {



    /**
     * Created on first read, so onCreateView and setMenuVisibility share one view tree whichever
     * of them reaches it first.
     */
    val binding =lazy{ ScrollContentBinding.inflate(layoutInflater) }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.value.root
    }


    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {

            logScreenView("help_advance_fragment")
            sendAnalyticsEvent("advance_on_help")
            activity?.takeIf { isAdded }?.let { activity ->
                val binding = this.binding.value


                setNativeAdHeight(activity, AdConfig2.advanceHelpAdType,binding.nativeContainerAdvance)



                // Type 0 turns the ad off, type 3 loads a rectangular banner, and type 1 or any
                // other value loads a native ad.
                if(AdConfig2.advanceHelpAdType != 0)
                {

                    val NativeAdContainer = binding.nativeContainerAdvance.nativeContainer
                    val shimmerContainer = binding.nativeContainerAdvance.adsContainer

                    if (AdConfig2.advanceHelpAdType==3) {
                        val nativeAdViewBinder = NativeAdViewBinder(activity)
                        nativeAdViewBinder.loadRectBanner(
                            shimmerContainer,
                            NativeAdContainer
                        )

                    } else {
                        val cmAdHelper: NativeAdManager =NativeAdManager(activity)
                        // The height argument is 120 for type 1 and 250 otherwise, so type 2 gets
                        // 250; the IGNORE_FIRST exit callback does nothing.
                        cmAdHelper.showNativeInContainer(
                            NativeAdContainer,
                            shimmerContainer,
                            true,
                            AdConfig2.nativeAdId,
                            if(AdConfig2.advanceHelpAdType == 1) 120  else  250,
                            activity.getString(R.string.native_inner),
                            exit = FlagListener.IGNORE_FIRST)


                    }
                }
                else
                {

                    Log.i("ads_log_ad_type", "advanced help ad off")
                }




            }
        } else {

            // The reset runs only when isPremium is false and premiumStatus also holds exactly
            // false.
            if(!BillingManager.isPremium) {
                if (BillingManager.premiumStatus.value == false) {


                    if (isAdded && activity != null) {
                        val binding = this.binding.value
                        val NativeAdContainer = binding.nativeContainerAdvance.nativeContainer
                        try {
                            val shimmerContainer = binding.nativeContainerAdvance.adsContainer
                            NativeAdContainer.setVisibility(View.VISIBLE)

                            // Drops the ad loaded on the previous showing, so the next showing
                            // loads into an empty container.
                            shimmerContainer.removeAllViews()

                            shimmerContainer.setVisibility(View.VISIBLE)
                            binding.nativeContainerAdvance.ctaText.setVisibility(View.VISIBLE)

                        } catch (e: Exception) {
                        }
                    }


                }
            }
        }


    }

}
