/*
 * Hosts the saved screen: a pager with two saved-item tabs under an app bar that shows the coin
 * balance. The balance is read from coinDao when the view is built and again on every resume. A
 * loadingState flag, observed with the view's lifecycle, shows or hides a back-selection button
 * that pops the back stack. The settings, help and coins controls each call
 * SavedInterstitialLambda with their own index.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.layout.binding.FragmentSavedBinding
import app.saved.callbacks.SavedFragmentLambda
import app.saved.callbacks.SavedGalbeRioFragment
import app.saved.callbacks.SavedInterstitialLambda
import app.saved.callbacks.SavedListFragment
import app.ui.FragmentTabsAdapter
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.google.android.material.tabs.TabLayoutMediator

class SavedFragment : GenerateFragment() {

    val binding by lazy { SavedFragmentLambda(this, 0)() as FragmentSavedBinding }

    /**
     * Starts false, so btnBackSelection stays hidden until the value becomes true.
     */
    val loadingState = MutableLiveData(false)


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreenView("saved_fragment")

        return  binding.root
    }

    override fun onDestroyView() {
        loadingState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the count first set in onViewCreated, so it picks up coins spent or earned
        // while this screen was paused.
        binding.appbar.coinsLayout.tvCoins.text = coinDao().getCoins().toString()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            appbar.coinsLayout.tvCoins.text = coinDao().getCoins().toString()
            // The lazy local is built by SavedFragmentLambda the first time it is read, which is
            // the addFragment call just below.
            val pagerAdapter by lazy { SavedFragmentLambda(this@SavedFragment, 5)() as FragmentTabsAdapter }
            // Insertion order fixes the tab positions used below: 0 is the art, 1 the face swaps.
            pagerAdapter.addFragment(SavedListFragment())
            pagerAdapter.addFragment(SavedGalbeRioFragment())
            viewPager.adapter = pagerAdapter
            // With only two pages, a limit of one keeps both tabs created while either one is
            // shown.
            viewPager.offscreenPageLimit = 1
            // The pager does not save its state, so a recreated view starts on the first tab with
            // the new adapter.
            viewPager.isSaveEnabled = false
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                when (position) {
                    0 -> tab.text = getString(R.string.art)
                    1 -> tab.text = getString(R.string.face_swap)
                }
            }.attach()
            // Disabling long press on tabs
            for (i in 0 until tabLayout.tabCount) {
               // The TabLayout's child at DEFAULT_INDEX is the row holding the tab views.
               // Returning true consumes the long click, so nothing else handles it.
               val child = (tabLayout.getChildAt(DEFAULT_INDEX) as ViewGroup).getChildAt(i)
                child.setOnLongClickListener { true }
            }


            loadingState.observe(viewLifecycleOwner) { isLoading ->
                btnBackSelection.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            activity?.let{
                with(appbar){
                    // Settings, help and coins each show the inner interstitial, then open their
                    // screen.
                    ivSettings.setOnOneClickListener {
                        // Index 0 is settings, 1 is help and 2 is coins.
                        SavedInterstitialLambda(it, this@SavedFragment, 0)()
                    }
                    ivHelp.setOnOneClickListener {
                        SavedInterstitialLambda(it, this@SavedFragment, 1)()
                    }
                    coinsLayout.root.setOnOneClickListener {
                        SavedInterstitialLambda(it, this@SavedFragment, 2)()
                    }
                    btnBackSelection.setOnOneClickListener {
                        findNavController().popBackStack()
                    }
                }

            }
        }

    }


}
