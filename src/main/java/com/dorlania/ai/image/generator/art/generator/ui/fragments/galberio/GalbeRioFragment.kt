/*
 * Hosts the main category list screen. It shows a recycler view fed by the view model's template
 * state, a toolbar with a coin count and settings, help, coins and premium actions, and an error
 * panel with a retry button. onViewCreated ties the connectivity and template-state observers to
 * the view lifecycle, and onDestroyView removes them. Each view creation first clears list ads and
 * resets the view model, and only then registers observers. onPause stores the first visible row
 * in savedScrollPosition.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio

import app.ads.NativeAdManager
import app.billing.BillingManager
import app.layout.binding.LoadingListBinding
import app.galberio.GalbeRioNavigationAction
import app.galberio.HiltBaseActivityFragment
import app.galberio.InterstitialAdAction
import app.galberio.TemplateStateObserver
import app.media.FaqClickListener
import app.ui.DispatchLambda
import app.ui.GalbeRioCategoryAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener

class GalbeRioFragment : HiltBaseActivityFragment() {
    val binding: LoadingListBinding by lazy {
        LoadingListBinding.inflate(layoutInflater)
    }

    val adapter = GalbeRioCategoryAdapter(FaqClickListener(this, 4))

    /**
     * Index of the first visible row. It is written in onPause and reset to 0 in onDestroyView, so
     * a value survives only a pause and resume while the same view exists.
     */
    var savedScrollPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logScreenView("face_swap_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        savedScrollPosition = 0
        // The observers are removed before super.onDestroyView, while viewLifecycleOwner can still
        // be read.
        galbeRioViewModel?.templateState?.removeObservers(viewLifecycleOwner)
        internetViewModel.isConnectedToInternet.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * The cast relies on onViewCreated installing a LinearLayoutManager.
     * findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is visible.
     */
    override fun onPause() {
        super.onPause()
        // Remember where the list was scrolled to
        savedScrollPosition =
            (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the host activity through its fragment property, and list ads are
        // destroyed so a recreated view does not keep earlier ones.
        activity?.let { appCompatActivity ->
            adapter.fragment = appCompatActivity
            NativeAdManager.destroyListAds()
        }
        // The reset happens before templateState is observed at the end of this method, so the
        // observer sees the state after the reset.
        galbeRioViewModel?.resetVm()

        binding.apply {
            internetViewModel.isConnectedToInternet
                .observe(viewLifecycleOwner, DispatchLambda(8, this, this@GalbeRioFragment))

            errorState.btnRetryInternet.setOnOneClickListener(action = { GalbeRioNavigationAction(this@GalbeRioFragment, 2)() })

            activity?.let { hostActivity ->
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = this@GalbeRioFragment.adapter
                }

                toolbar.run {
                    // The coin count is read once, when the view is created.
                    coinsLayout.tvCoins.text = "${preferences.userCoins}"
                    ivSettings.setOnOneClickListener(action = { InterstitialAdAction(hostActivity, this@GalbeRioFragment, 0)() })
                    ivHelp.setOnOneClickListener(action = { InterstitialAdAction(hostActivity, this@GalbeRioFragment, 1)() })
                    coinsLayout.root.setOnOneClickListener(action = { InterstitialAdAction(hostActivity, this@GalbeRioFragment, 2)() })

                    // The icon is hidden only when both flags hold. A null or false premiumStatus
                    // value leaves it visible, and its click listener is attached either way.
                    if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                        ivPremium.visibility = View.GONE
                    }
                    ivPremium.setOnOneClickListener(action = { GalbeRioNavigationAction(this@GalbeRioFragment, 6)() })
                }
            }

            galbeRioViewModel?.templateState
                ?.observe(viewLifecycleOwner, TemplateStateObserver(this@GalbeRioFragment))
        }

        // Set on every view creation, after the observers are registered.
        Constants.coinsForGeneration = 2
    }
}
