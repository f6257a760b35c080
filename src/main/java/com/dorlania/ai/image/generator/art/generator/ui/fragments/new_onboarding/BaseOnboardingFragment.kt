/*
 * Runs the onboarding screen: a pager of slides with a dots indicator, a privacy line with link
 * and bold spans, and a next button that picks where to go. Showing the screen sends one analytics
 * event, and each page change sends another that names the direction and the slide. The
 * notification permission request starts from onResume, once per fragment instance, not at view
 * creation.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.new_onboarding

import app.ui.ArtPagerAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import config.AdConfig2
import app.layout.binding.BaseOnboardingBinding
import kotlinx.coroutines.launch
import app.onboarding.PrivacyLinkSpan
import transformers.GalleryPageTransformer

class BaseOnboardingFragment : GenerateFragment() {
    val binding by lazy { BaseOnboardingBinding.inflate(layoutInflater) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Guards onResume so that a later resume does not repeat the permission request; it is false
     * again only in a new fragment instance.
     */
    private var hasStarted = false
    override fun onResume() {
        super.onResume()
        if (hasStarted.not()) {
            hasStarted = true
            lifecycleScope.launch {
                requestNotificationPermission()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAnalyticsEvent("feature_onboarding_shown")
        val fullText = getString(R.string.privacy_text)
        val spannableString = SpannableString(fullText)

        val privacyPolicyText = getString(R.string.privacy_policy_title)
        // The span range below relies on both titles occurring in fullText, with the privacy title
        // before the terms title.
        val privacyStart = fullText.indexOf(privacyPolicyText)
        val termsOfUseText = getString(R.string.terms_of_use_)
        val termsStart = fullText.indexOf(termsOfUseText)
        val termsEnd = termsStart + getString(R.string.terms_of_use_).length

        context?.let {
            // A single span runs from the start of the privacy title to the end of the terms
            // title, so both titles and any text between them form one link. For example, titles
            // at 10..24 and 29..41 give the range 10 to 41.
            spannableString.setSpan(
                PrivacyLinkSpan(it),
                privacyStart,
                termsEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Bold covers the same range as the link span.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyStart,
            termsEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.privacyText.text = spannableString
        // LinkMovementMethod is what passes taps on the text to clickable spans.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        with(binding.viewPager) {
            adapter = ArtPagerAdapter(childFragmentManager, lifecycle)
            setPageTransformer(GalleryPageTransformer(4))
            val dotsIndicator = binding.dotsIndicator
            dotsIndicator.attachTo(this)
            // Holds the previous page so that onPageSelected can tell the direction; the callback
            // captures it and updates it after each event.
            var lastPosition = currentItem
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    var description = ""
                    // Positions 0 to 3 map to slide names; any other position leaves description
                    // empty, which gives events such as "swipe_left_".
                    when (position) {
                        0 -> {
                            description = "onboarding_slide_1"
                        }

                        1 -> {
                            description = "onboarding_slide_2"
                        }

                        2 -> {
                            description = "onboarding_slide_3"
                        }

                        3 -> {
                            description = "onboarding_slide_4"
                        }
                    }
                    // A higher position counts as left, and anything else, including the same
                    // position, counts as right. For example, moving from page 1 to page 2 sends
                    // swipe_left_onboarding_slide_3.
                    if (position > lastPosition) {
                        sendAnalyticsEvent("swipe_left_$description")
                    } else {
                        sendAnalyticsEvent("swipe_right_$description")
                    }
                    lastPosition = position
                }
            })
        }
        binding.nextButton.setOnClickListener {
            navigateNext()
        }
    }

    /**
     * Ad layout 1 or 3 goes to a premium screen: newPremiumFragment2 when premium_screen_design is
     * 2, otherwise newPremiumFragment. Every other layout goes straight to miveVanFragment.
     */
    fun navigateNext() {
        if (AdConfig2.adLayout == 1 || AdConfig2.adLayout == 3) navigateTo(
            null,
            destinationId = if (PremiumConstants.premium_screen_design == 2) R.id.newPremiumFragment2 else R.id.newPremiumFragment,
        )
        else navigateTo(null, destinationId = R.id.miveVanFragment)
    }
}
