package com.dorlania.ai.image.generator.art.generator.ui.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import app.layout.binding.FeedbackBinding
import app.ui.DispatchLambda2
import app.ui.handlers.CheckedChangeListener
import app.ui.handlers.FeedbackBindingFactory
import java.util.Date

/**
 * Screen for sending feedback; every exit path goes through goBack so the back event is always
 * logged.
 */
class FeedbackFragment : BaseFragment() {
    val binding: FeedbackBinding by lazy { FeedbackBindingFactory(this, 0)() as FeedbackBinding }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logScreenView("feedback_fragment")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy so the click lambdas below capture the binding once rather than re-reading
        // the lazy property.
        val binding = binding
        binding.btnBack.setOnOneClickListener { goBack() }
        binding.btnCross.setOnOneClickListener {
            binding.root.clearFocus()
            goBack()
        }
        // Choosing issues or suggestions shows that list of choices.
        binding.btnIssues.setOnCheckedChangeListener(CheckedChangeListener(0, binding, this))
        // Device details attached to the feedback
        val systemData =
            "${Date(System.currentTimeMillis())}\n${Build.MANUFACTURER}\n${Build.MODEL}\n"
        // Submit clears focus first so the keyboard is dismissed, then checks and sends the
        // feedback with the device details.
        binding.btnSubmit.setOnOneClickListener {
            binding.root.clearFocus()
            DispatchLambda2(4, this, binding, systemData)()
        }
    }

    /**
     * Logs the back event before leaving; the same event name is used whether the user taps back
     * or cross.
     */
    override fun goBack() {
        sendAnalyticsEvent("settings_feedback_back")
        super.goBack()
    }

}
