/*
 * Builds the swap screen: a header showing the coin balance with settings, help, coins and premium
 * buttons, a RecyclerView fed by a fixed adapter, and a retry button for the no-internet
 * container. The shared view model's face data and this fragment's template data are observed
 * against viewLifecycleOwner, so both observers are registered in onViewCreated and removed in
 * onDestroyView. onPause records a position from the list's layout manager into scrollPosition,
 * which onDestroyView clears to 0. The premium icon and the native ad container are hidden only
 * when AdState.enabled is true and the premium value is true.
 */
package com.dalratia.cognise_new.ui.fragments.galberio

import adapters.FaceSwapAdapter
import ads.AdState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.BindingCallback
import databinding.FragmentFaceSwapBinding
import extensions.setSafeOnClickListener
import faceswapui.CoinsClickListener
import faceswapui.GalbeRioFragmentAction
import faceswapui.GalbeRioItemListener
import observers.FragmentCallback
import state.SwapState
import java.util.ArrayList

class GalbeRioFragment : GalbeRioBaseFragment() {
    /**
     * Lazy, so the binding is inflated once per fragment instance, and every later onCreateView
     * returns that same root view.
     */
    val binding by lazy { FragmentFaceSwapBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on each view creation, so a recreated view is tracked again.
        trackScreen("face_swap_fragment")
        return binding.root
    }

    // ==================== RecyclerView ====================
    private val faceItems = ArrayList<Any>()

    /**
     * Built when the fragment is constructed and attached to the RecyclerView in onViewCreated, so
     * the same adapter outlives view recreation.
     */
    private val adapter = FaceSwapAdapter(GalbeRioItemListener(this))

    private var scrollPosition: Int = 0


    override fun onDestroyView() {
        scrollPosition = 0
        // Both removals use the same owner the observers were registered with in onViewCreated.
        viewModel?.templateLiveData?.removeObservers(viewLifecycleOwner)
        sharedViewModel().facesLiveData.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val layoutManager =
            binding.recyclerView.layoutManager as LinearLayoutManager
        // Casts the manager installed in onViewCreated and stores what its Q0 call returns.
        scrollPosition = layoutManager.Q0()
    }

    // ==================== Lifecycle ====================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is reset before any observer is attached.
        viewModel?.resetState()
        sharedViewModel().facesLiveData.observe(
            viewLifecycleOwner,
            Observer(BindingCallback(7, binding, this@GalbeRioFragment))
        )
        binding.noInternetContainer.btnRetryInternet.setSafeOnClickListener(GalbeRioFragmentAction(this@GalbeRioFragment, 2))

        // The list and header are set up only while an activity is attached, and the activity is
        // handed to each header click listener.
        activity?.let { activity ->
            val layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.apply {
                this.layoutManager = layoutManager
                adapter = this@GalbeRioFragment.adapter
            }

            binding.header.apply {
                coinsLayout.coins.text = coinsViewModel().coins.toString()
                ivSettings.setSafeOnClickListener(CoinsClickListener(activity, this@GalbeRioFragment, 0))
                ivHelp.setSafeOnClickListener(CoinsClickListener(activity, this@GalbeRioFragment, 1))
                coinsLayout.root.setSafeOnClickListener(CoinsClickListener(activity, this@GalbeRioFragment, 2))

                // If either condition is false, the premium icon keeps its current visibility.
                if (AdState.enabled && AdState.premium.value() == true) ivPremium.visibility = View.GONE
                ivPremium.setSafeOnClickListener(GalbeRioFragmentAction(this@GalbeRioFragment, 6))
            }
        }

        viewModel?.templateLiveData?.observe(
            viewLifecycleOwner,
            Observer(FragmentCallback(this@GalbeRioFragment, 9))
        )

        // Written on every view creation, not just the first.
        SwapState.value = 2

        if (AdState.enabled && AdState.premium.value() == true) binding.nativeContainer.root.visibility = View.GONE
    }
}
