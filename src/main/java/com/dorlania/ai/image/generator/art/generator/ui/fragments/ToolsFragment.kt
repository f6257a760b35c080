/*
 * Shows a bottom sheet with a recycler view of three tool cards. Once an activity is attached,
 * onViewCreated builds the card list, binds the adapter to the recycler view, and replaces the
 * adapter's items with that list before refreshing it.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ui.callbacks.BottomSheetFragment
import app.layout.binding.FragmentToolsBinding
import app.media.ProxyAdapter
import onboarding.OnboardingPage
import app.ui.MixedItemAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorlania.ai.image.generator.art.generator.R

class ToolsFragment : BottomSheetFragment() {
    /**
     * Inflated on first access, which happens in onCreateView, so every later access in this
     * fragment instance reuses the same view tree.
     */
    private val binding: FragmentToolsBinding by lazy {
        FragmentToolsBinding.inflate(layoutInflater)
    }
    private val adapter = MixedItemAdapter(ProxyAdapter(this))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Card ids run from 0 to 2. The first two titles come from string resources through
            // the activity, so the list is built only while an activity is attached.
            val itemList = mutableListOf(
                OnboardingPage(0, R.drawable.page_1_onboarding, it.getString(R.string.face_swap), "Swap your face with anyone just in a snap"),
                OnboardingPage(1, R.drawable.page_2_onboarding, it.getString(R.string.avatar), "Create avatar of anyone in just in a snap"),
                OnboardingPage(2, R.drawable.page_3_onboarding, "Upcoming", "Showing Upcoming features here"),
            )

            binding.recyclerView.apply {
                adapter = this@ToolsFragment.adapter
            }
            adapter.run {
                // Clearing before adding means a repeated onViewCreated replaces the three cards
                // rather than appending duplicates.
                items.clear()
                items.addAll(itemList)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
