/*
 * Shows a help screen with three swipeable tabs and a back button, all taken from the tab-pager
 * layout held in binding. onViewCreated sets the pager background for night mode and wires back
 * navigation. It then fills a tab adapter with three help fragments and links the pager to the tab
 * row through TabLayoutMediator. The mediator is attached before the loop over the tabs, because
 * tabCount is read from the row it fills.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.help

import app.ui.FragmentTabsAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.google.android.material.tabs.TabLayoutMediator
import app.layout.binding.TabPagerBinding
import app.help.AdvanceHelpFragment
import app.help.HelpBindingFactory
import app.help.FaqsFragment
import app.help.PrimaryHelpFragment

class HelpFragment : GenerateFragment() {
    /**
     * The binding is created lazily on first use, which happens in onCreateView, so onViewCreated
     * works on the same view tree that was returned.
     */
    private val binding by lazy { HelpBindingFactory(this, 0)() as TabPagerBinding }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Masking keeps only the night bits; when they match neither YES nor NO, the pager keeps
        // the background set in its layout.
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (uiMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                context?.let {
                    binding.pager
                        .setBackgroundColor(ContextCompat.getColor(it, android.R.color.transparent))
                }
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                context?.let {
                    binding.pager.setBackgroundColor(
                        ContextCompat.getColor(
                            it,
                            R.color.white
                        )
                    )
                }
            }
        }

        // Goes back one destination on the navigation stack.
        binding.btnBack.setOnOneClickListener {
            findNavController().popBackStack()
        }

        // Because this is a local lazy value, the adapter is built at the first addFragment call
        // below. Pages show in the order they are added: 0 is basic, 1 is advanced and 2 is FAQs.
        val tabAdapter by lazy { HelpBindingFactory(this, 2)() as FragmentTabsAdapter }
        tabAdapter.addFragment(PrimaryHelpFragment())
        tabAdapter.addFragment(AdvanceHelpFragment())
        tabAdapter.addFragment(FaqsFragment())

        binding.pager.adapter = tabAdapter
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val v = LayoutInflater.from(requireContext())
                    .inflate(R.layout.tab_item, null, false)
                // Any position past 1 gets the FAQs title, so a fourth page would get that title
                // too.
                v.requireViewById<TextView>(R.id.title).text = when (position) {
                    0 -> getString(R.string.basic)
                    1 -> getString(R.string.advanced)
                    else -> getString(R.string.faqs_title)
                }
                // The custom tab view is set about 100 ms later on the main thread; until then the
                // tab has no custom view.
                Handler(Looper.getMainLooper()).apply {
                    postDelayed({
                        tab.customView = v
                    }, 100)
                }
            }
        )
        tabLayoutMediator.attach()
        for (i in 0 until binding.tabLayout.tabCount) {
            // Child 0 of the tab row is treated as the strip that holds one view per tab, so its
            // child i is the view for tab i.
            val tabbar = binding.tabLayout.getChildAt(0) as ViewGroup
            val view = tabbar.getChildAt(i)
            // Consume long presses on the tabs
            view.setOnLongClickListener {
                true
            }
        }
    }
}
