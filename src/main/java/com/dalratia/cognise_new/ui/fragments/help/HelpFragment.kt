/*
 * Shows the help screen. It loads a native ad into the binding's ad containers, picks the pager
 * background from the night-mode flag, and wires the back button. It fills a pager adapter with
 * three help pages and links the tab layout to the pager through TabLayoutMediator. It then gives
 * each created tab view a long-click listener. The order matters: pages are added before the
 * adapter is set, the adapter is set before the mediator attaches, and tabs exist only after
 * attach.
 */
package com.dalratia.cognise_new.ui.fragments.help

import adapters.HelpPagerAdapter
import adcallbacks.NativeAdCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import base.ImageSaver
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.material.tabs.TabLayoutMediator
import config.AdConfig
import databinding.FragmentHelpBinding
import extensions.setSafeOnClickListener
import helppages.HelpPageOne
import helppages.HelpPageThree
import helppages.HelpPageZero
import helppages.HelpTabAdapterFactory
import helppages.HelpTabListener
import nativeads.NativeAdHelper
import tabs.TabConfigurationCallback

class HelpFragment : ImageSaver() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Lazy, so it is inflated on first access and reused for later views of this fragment.
     */
    val binding by lazy { FragmentHelpBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            binding.apply {
                // The ad request is made only when a context is available.
                NativeAdHelper(it).loadNativeAd(
                    nativeContainer.nativeContainer, nativeContainer.adsContainer,
                    AdConfig.nativeEnabled,
                    AdConfig.nativeAdId,
                    120,
                    getString(R.string.native_inner),
                    onAdResult = NativeAdCallbacks.help
                )
            }
        }

        // The night bits are masked out of uiMode. NO gives a white background and YES a
        // transparent one. Any other value, such as UI_MODE_NIGHT_UNDEFINED, leaves the background
        // unchanged.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> context?.let { binding.viewPager.setBackgroundColor(ContextCompat.getColor(it, R.color.white)) }
            Configuration.UI_MODE_NIGHT_YES -> context?.let { binding.viewPager.setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent)) }
        }

        binding.btnBack.setSafeOnClickListener(HelpTabAdapterFactory(this, 1))

        // A local lazy delegate with the factory as its initializer. The factory runs once, on
        // first access, so all three addPage calls and the adapter assignment share one instance.
        val pagerAdapter by lazy(HelpTabAdapterFactory(this, 2))
        (pagerAdapter as HelpPagerAdapter).addPage(HelpPageZero())
        (pagerAdapter as HelpPagerAdapter).addPage(HelpPageOne())
        (pagerAdapter as HelpPagerAdapter).addPage(HelpPageThree())

        // The adapter must be set before the mediator attaches, because attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        binding.viewPager.adapter = pagerAdapter as HelpPagerAdapter

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabConfigurationCallback(this, 11)
        ).attach()

        // The count is read after attach, which created one tab per adapter item.
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            // Child 0 of a TabLayout is its inner strip, and the strip's i-th child is the view
            // for tab i.
            val vgTab = binding.tabLayout.getChildAt(0) as ViewGroup
            val tabView = vgTab.getChildAt(i)
            tabView.setOnLongClickListener(HelpTabListener(0))
        }
    }
}
