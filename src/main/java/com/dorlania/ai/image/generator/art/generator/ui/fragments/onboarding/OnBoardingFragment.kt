/*
 * Runs a three-page onboarding pager that moves forward on its own and leaves onboarding after the
 * last page. Above the pager, a native ad or banner is shown unless the user is premium, and a
 * bottom view is sized with getBottomNavHeight. autoSlideRunnable is the only path forward: the
 * handler runs it 4 seconds after each resume, the next button runs it at once, and on the last
 * page it calls onSlidesFinished, which chooses the destination.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.onboarding

import app.ui.FragmentTabsAdapter
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import config.AdConfig2
import databinding.OnBoardingBinding
import ui.onboarding.FeatureScreen1Fragment
import ui.onboarding.FeatureScreen2Fragment
import ui.onboarding.FeatureScreen3Fragment
import onboarding.OnBoardingScreenFragment
import ui.onboarding.OnBoardingLambda
import transformers.GalleryPageTransformer

class OnBoardingFragment : OnBoardingScreenFragment() {
    val binding by lazy { OnBoardingLambda(this, 0)() as OnBoardingBinding }
    /**
     * The handler posts to the main looper, so the runnable changes views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val autoSlideDelay = 4000L

    /**
     * Compares currentItem with the last index. A missing adapter gives an itemCount of 0, so the
     * check is against -1 and the runnable goes straight to onSlidesFinished. With 3 pages, item 1
     * moves to item 2, and item 2 finishes. The runnable does not post itself again.
     */
    private val autoSlideRunnable = Runnable {
        with(binding) {
            if (viewPager.currentItem < (viewPager.adapter?.itemCount ?: 0) - 1) {
                viewPager.currentItem += 1
            } else {
                onSlidesFinished()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logs a screen view each time the view is created, not just once per fragment.
        logScreenView("on_boarding_fragment")
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Removes a pending auto-slide so it cannot fire while paused; onResume posts a new one,
        // so the 4-second wait starts over.
        handler.removeCallbacks(autoSlideRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(autoSlideRunnable, autoSlideDelay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adStyle = AdConfig2.adStyle
        activity?.apply host@{
            val nativeAdContainer = binding.nativeAdContainer
            // Ads are hidden only when a billing client exists and premium status is true; a null
            // status counts as not premium.
            if (BillingManager.billingClient != null && BillingManager.premiumStatus.value == true) {
                nativeAdContainer.root.visibility = View.GONE
            } else {
                setNativeAdHeight(this, adStyle, nativeAdContainer)
                // Style 0 only logs, style 3 loads a rectangle banner into the container, and
                // every other style loads a native ad with a height of 120 for style 1 and 250
                // otherwise.
                when (adStyle) {
                    0 -> {
                        Log.i("ads_log_ad_type", "boarding ad off")
                    }

                    3 -> {
                        NativeAdViewBinder(this).loadRectBanner(
                            parent = nativeAdContainer.adsContainer,
                            container = nativeAdContainer.nativeContainer
                        )
                    }

                    else -> {
                        val cta = nativeAdContainer.ctaText
                        cta.setBackgroundResource(R.drawable.black_card_large)
                        cta.setTextColor(ContextCompat.getColor(this, R.color.text_color_light))
                        NativeAdManager(this).showNativeInContainer(
                            containerLayout = nativeAdContainer.nativeContainer,
                            placeholder = nativeAdContainer.adsContainer,
                            true,
                            unitId = AdConfig2.adUnitId,
                            height = if (adStyle == 1) 120 else 250,
                            requestName = getString(R.string.native_onboarding)
                        ) { }
                    }
                }
            }
            binding.bottomView.apply {
                val param = layoutParams
                // this@host is the activity, and getBottomNavHeight is called on it.
                param.height = with(Extensions) { this@host.getBottomNavHeight() }
                layoutParams = param
            }
        }

        // Pages are shown in the order added, and the auto-slide takes its last index from this
        // count.
        val pagerAdapter by lazy { OnBoardingLambda(this, 2)() as FragmentTabsAdapter }
        pagerAdapter.addFragment(FeatureScreen1Fragment())
        pagerAdapter.addFragment(FeatureScreen2Fragment())
        pagerAdapter.addFragment(FeatureScreen3Fragment())
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPageTransformer(GalleryPageTransformer(4))
        binding.dotsIndicator.attachTo(binding.viewPager)

        binding.btnSkip.setVisibility(View.GONE)
        // Next does what the auto-slide does: the next page, or past the last one onward.
        binding.btnNext.setOnOneClickListener {
            autoSlideRunnable.run()
        }
    }

    /**
     * Leaves onboarding, which leaves the back stack: a first run goes on to the generator; a
     * later one to the paywall, unless the user is premium or the premium screen mode is outside
     * 1 to 3.
     */
    override fun onSlidesFinished() {
        // For example, a start count of 3 for a non-premium user with mode 2 goes to
        // newPremiumFragment2, while a start count of 1 always goes to miveVanFragment.
        val paywall = preferences.appStartCount != 1 && !preferences.isPremiumUser &&
            AdConfig2.premiumScreenMode in 1..3
        navigateTo(null, if (paywall) R.id.newPremiumFragment2 else R.id.miveVanFragment, popCurrent = true)
    }
}
