/*
 * Shows the feedback screen inside settings. When the view is created, it sets the toolbar title
 * and attaches listeners to the text field, the submit button and the toolbar back button. It also
 * registers a back-press callback tied to the view's lifecycle. On each resume it tells
 * MainActivity that a sub-screen is showing and hides the dashboard bottom navigation, which
 * belongs to the grandparent fragment's view.
 */
package com.obbetor.aigenerator.presentation.settings.feedback

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import k1.NavigationHelper
import o8.BackPressedCallback
import q7.BaseBindingFragment
import s3.FeedbackBackHandler
import s5.FragmentFeedbackBinding
import s7.FeedbackViewModel
import t7.FeedbackClickListener
import w7.FeedbackTouchListener

class FeedbackFragment : BaseBindingFragment<FragmentFeedbackBinding>(FragmentFeedbackBinding::inflate) {

    /**
     * Created lazily on first access and scoped to this fragment by the viewModels delegate.
     */
    val viewModel by viewModels<FeedbackViewModel>()

    override fun onResume() {
        super.onResume()
        activity?.let {
            (it as MainActivity).onSubScreenResumed()
        }
        // The bottom bar sits two fragment levels up, and a missing level or view gives null, so
        // the safe calls skip the write; the catch only logs other failures.
        try {
            parentFragment?.parentFragment?.view?.findViewById<BottomNavigationView>(R.id.bottomDashboard)?.visibility =
                View.GONE
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title.text = context?.getString(R.string.feedback)
        binding.feedbackEditText.setOnTouchListener(FeedbackTouchListener(binding.feedbackEditText, 1))

        binding.submitButton.setOnClickListener(FeedbackClickListener(15, this, binding))

        activity?.let {
            val navController = findNavController()
            try {
                // Because the callback is bound to viewLifecycleOwner, it is removed when this
                // view is destroyed, so callbacks do not pile up on repeat visits.
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner, BackPressedCallback(
                        R.id.feedbackFragment2,
                        navController,
                        NavigationHelper(this, 14)
                    )
                )
            } catch (e: Exception) {
                Log.d("find", e.toString())
            }
        }

        binding.toolbar.backButton.setOnClickListener(FeedbackBackHandler(this, 12))
    }

}
