package com.dalratia.cognise_new.ui.fragments.saved

import adapters.ViewPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentSavedBinding
import com.google.android.material.tabs.TabLayoutMediator
import extensions.setOnClickAction
import fragments.BaseFragment
import fragments.ImageFilesFragment
import fragments.VideosFileFragment

class SavedFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance, so a recreated view reuses the same binding.
     */
    val binding by lazy { FragmentSavedBinding.inflate(layoutInflater) }

    private val loadingState = MutableLiveData(false)


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreenView(
            activityName = "saved_fragment"
        )

        return  binding.root
    }

    override fun onDestroyView() {
        loadingState.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume so the count reflects coins spent or bought on other screens.
        binding.includedIconTitle.coinsLayout.tvTitle.text = subscriptionManager().getCoinCount().toString()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            includedIconTitle.coinsLayout.tvTitle.text = subscriptionManager().getCoinCount().toString()
            val pagerAdapter by lazy { ViewPagerAdapter(this@SavedFragment) }
            // Insertion order fixes the tab positions used below: 0 is images, 1 is videos.
            pagerAdapter.addFragment(ImageFilesFragment())
            pagerAdapter.addFragment(VideosFileFragment())
            vpSaved.adapter = pagerAdapter
            // With two pages, a limit of 1 keeps the other page alive while swiping.
            vpSaved.offscreenPageLimit = 1
            // The pager state is not saved or restored, because a fresh adapter is built each time
            // the view is created.
            vpSaved.isSaveEnabled = false
            TabLayoutMediator(tsSaved, vpSaved) { tab, position ->
                val customView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_item, null)
                val tabText = customView.findViewById<TextView>(R.id.tabText)
                when (position) {
                    0 -> tabText.text = getString(R.string.saved_photos)
                    1 -> tabText.text = getString(R.string.saved_videos)
                }
                tab.customView = customView

            }.attach()
            // Disabling long press on tabs
            for (i in 0 until tsSaved.tabCount) {
               // The tab strip is the TabLayout's first child, and its children are the tab views
               // in order.
               val child = (tsSaved.getChildAt(DEFAULT_INDEX) as ViewGroup).getChildAt(i)
                // Returning true consumes the long press, so nothing else handles it.
                child.setOnLongClickListener { true }
            }


            // loadingState starts false, so btnBackSelection stays hidden until loading is set.
            loadingState.observe(viewLifecycleOwner) { isLoading ->
                btnBackSelection.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            activity?.let{
                with(includedIconTitle){
                    ivSettings.setOnClickAction{
                        // The settings, help and coin entries all open monetization at position 0.
                        moveToMonetization(
                            isActivity = false,
                            currentPosition = 0
                        )
                    }
                    ivHelp.setOnClickAction{
                        moveToMonetization(
                            isActivity = false,
                            currentPosition = 0
                        )
                    }
                    coinsLayout.root.setOnClickAction {
                        moveToMonetization(
                            isActivity = false,
                            currentPosition = 0
                        )
                    }
                    btnBackSelection.setOnClickAction {
                        navController().popBackStack()
                    }
                }

            }
        }

    }


}
