/*
 * Drives a guided walkthrough of the generator screen. It fills four fixed model previews, marks
 * the first as selected, and hands clicks on skip, styles, model, prompt, advanced settings, done,
 * generate and continue to separate listener classes that receive the binding, the fragment or the
 * activity. The companion's helpers restyle the four batch size chips from the shared generation
 * settings and end the walkthrough: they clear the "show_spot_light" preference, then route to the
 * main screen or a premium screen. highlightSelected keeps the highlighted text pair in two fields
 * so the next selection can reset it, and goBack does nothing here.
 */
package com.dalratia.cognise_new.ui.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.dorlania.ai.image.generator.art.generator.R
import com.mbridge.msdk.c.b.c_2
import base.ImageSaver
import config.AppConfig
import databinding.SpotLightBinding
import databinding.StyleItemBinding
import extensions.setOnClick
import listeners.DoneClickListener
import listeners.ModelClickListener
import listeners.PromptClickListener
import listeners.SpotLightClickListener
import listeners.StyleCardClickListener
import state.ThemeHolder
import utils.LanguageRepository

class SpotLightFragment : ImageSaver() {

    var themeHolder: ThemeHolder? = null

    val defaultPrompt =
        "A woman with a butterfly on her shoulder and a butterfly on her arm, standing in front of a window, a detailed painting, stanley artgerm lau, Artgerm, fantasy art"
    val defaultBatchSize = 100

    val handler = Handler(Looper.getMainLooper())

    /**
     * Inflated once on first access and then reused, so onCreateView returns the same root each
     * time.
     */
    val binding: SpotLightBinding by lazy {
        SpotLightBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Hold the option text and caption that highlightSelected last turned blue; both start null,
     * meaning nothing is highlighted yet.
     */
    var selectedTextView: TextView? = null
    var selectedSubTextView: TextView? = null

    companion object {
        /**
         * Restyles the four batch size chips of the given style item so that only the one matching
         * the shared batch_size looks selected, taking drawables and colors from the passed
         * activity.
         */
        fun applyBatchSizeStyles(
            fragment: SpotLightFragment,
            binding: StyleItemBinding,
            activity: FragmentActivity
        ) {
            // Hide the keyboard
            fragment.view?.let { view ->
                fragment.activity?.let { activity ->
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Reached only when the fragment has both a view and an activity; otherwise
                    // this step is skipped and the chip styling below still runs.
                    c_2.q(view, imm, 0)
                }
            }

            // Every chip is reset first so an earlier selection never stays highlighted alongside
            // the new one.
            binding.txtBatchOne.background = ContextCompat.getDrawable(
                activity,
                R.drawable.gradient_unselected
            )

            binding.txtBatchOne.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color
                )
            )

            binding.txtBatchTwo.background = ContextCompat.getDrawable(
                activity,
                R.drawable.gradient_unselected
            )

            binding.txtBatchTwo.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color
                )
            )

            binding.txtBatchThree.background = ContextCompat.getDrawable(
                activity,
                R.drawable.gradient_unselected
            )

            binding.txtBatchThree.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color
                )
            )

            binding.txtBatchFour.background = ContextCompat.getDrawable(
                activity,
                R.drawable.gradient_unselected
            )

            binding.txtBatchFour.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color
                )
            )

            // For example, batch_size 3 gives only txtBatchThree the selected gradient and white
            // text; a value outside 1 to 4 matches no branch and leaves all four chips unselected.
            when (LanguageRepository.generationSettings.batch_size) {
                1 -> {
                    binding.txtBatchOne.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.gradient_selected
                    )
                    binding.txtBatchOne.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )

                }

                2 -> {
                    binding.txtBatchTwo.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.gradient_selected
                    )
                    binding.txtBatchTwo.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                }

                3 -> {
                    binding.txtBatchThree.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.gradient_selected
                    )
                    binding.txtBatchThree.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                }

                4 -> {
                    binding.txtBatchFour.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.gradient_selected
                    )
                    binding.txtBatchFour.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                }
            }
        }

        /**
         * Clears the "show_spot_light" flag before navigating, so the write happens whichever
         * branch is taken. Modes 1 and 2 both let a user who can still skip premium record the
         * skip and go straight to the main screen, and send everyone else through
         * navigateToPremium; any other mode goes to the main screen directly.
         */
        fun finishSpotLight(fragment: SpotLightFragment) {
            fragment.preferences().sharedPreferences().edit().putBoolean("show_spot_light", false).apply()
            when (AppConfig.spotLightMode) {
                1 -> {
                    if (fragment.preferences().canSkipPremium()) {
                        fragment.preferences().markPremiumSkipped()
                        fragment.navigateToMiveVan()
                    } else {
                        fragment.navigateToPremium()
                    }
                }
                2 -> {
                    if (fragment.preferences().canSkipPremium()) {
                        fragment.preferences().markPremiumSkipped()
                        fragment.navigateToMiveVan()
                    } else {
                        fragment.navigateToPremium()
                    }
                }
                else -> {
                    fragment.navigateToMiveVan()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logScreen("spot_light_fragment")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // All setup runs only while attached to an activity, because the drawables and
            // listeners need it; with no activity the previews stay empty and no button gets a
            // listener. The first model card gets the selected overlay to match its initial
            // selection.
            activity?.let { activity ->
                fillModelPreviews()

                (modelItem1.imgModel as ImageFilterView).foreground = ContextCompat.getDrawable(
                    activity,
                    R.drawable.gradient_model_selected
                )
                styleContainer.visibility = View.VISIBLE

                btnSkip.setOnClick(
                    SpotLightClickListener(
                        this@SpotLightFragment,
                        2
                    )
                )
                cardStyles.setOnClick(
                    StyleCardClickListener(
                        this,
                        activity,
                        0
                    )
                )
                // ModelClickListener is built three ways here: with the activity before the
                // fragment for the model card, and with the fragment, the activity and 1 or 2 for
                // the model view and the generate button.
                cardModel.setOnClick(
                    ModelClickListener(
                        this,
                        activity,
                        this@SpotLightFragment
                    )
                )
                modelView.setOnClick(
                    ModelClickListener(
                        this,
                        this@SpotLightFragment,
                        activity,
                        1
                    )
                )
                promptContainer.setOnClick(
                    PromptClickListener(
                        this@SpotLightFragment,
                        this
                    )
                )
                btnAdvanceSettings.setOnClick(
                    PromptClickListener(
                        this,
                        this@SpotLightFragment,
                        1
                    )
                )
                btnDone.setOnClick(
                    DoneClickListener(this, 1)
                )
                btnGenerate.setOnClick(
                    ModelClickListener(
                        this,
                        this@SpotLightFragment,
                        activity,
                        2
                    )
                )
                btnContinue.setOnClick(
                    PromptClickListener(
                        this,
                        this@SpotLightFragment,
                        2
                    )
                )
            }
        }
    }

    /**
     * Preview images and names are fixed resources and strings rather than read from a model list,
     * so changing the offered models means editing this method together with the layout's four
     * model items.
     */
    fun fillModelPreviews() {
        binding.run {
            (modelItem1.imgModel as ImageFilterView).setImageResource(R.drawable.dummy_model_1)
            (modelItem2.imgModel as ImageFilterView).setImageResource(R.drawable.dummy_model_2)
            (modelItem3.imgModel as ImageFilterView).setImageResource(R.drawable.dummy_model_3)
            (modelItem4.imgModel as ImageFilterView).setImageResource(R.drawable.dummy_model_4)

            (modelItem1.txtModelName as TextView).text = "Realistic"
            (modelItem2.txtModelName as TextView).text = "Realistic v2"
            (modelItem3.txtModelName as TextView).text = "Omni v1"
            (modelItem4.txtModelName as TextView).text = "Omni v2"
        }
    }

    /**
     * Acts only while this walkthrough is the current destination (id sportLightFragment), so a
     * call after the screen has left the top is ignored; popping first keeps back from returning
     * to the walkthrough.
     */
    fun navigateToMiveVan() {
        findNavController().apply {
            val current = currentDestination?.id
            if (current == R.id.sportLightFragment) {
                popBackStack()
                navigate(R.id.miveVanFragment)
            }
        }
    }

    /**
     * Premium users go straight to the main screen. Non-premium users go to the weekly premium
     * screen with fromBoarding false when the weekly flag is on, or otherwise to the standard
     * premium screen with fromBoarding true.
     */
    fun navigateToPremium() {
        // Check if user is premium
        if (preferences().isPremium()) {
            // Navigate to art generator
            navigateToMiveVan()
        } else {
            // Navigate to premium screen with boarding flag
            if (AppConfig.isWeeklyPremium) {
                navigateTo(
                    navOptions = null,
                    id = R.id.premiumWeeklyFragment,
                    args = bundleOf("fromBoarding" to false)
                )
            } else {
                navigateTo(
                    navOptions = null,
                    id = R.id.premiumFragment,
                    args = bundleOf("fromBoarding" to true)
                )
            }
        }
    }

    // Function to highlight selected textViews and reset the previous selection
    fun highlightSelected(context: Context, textView: TextView, subTextView: TextView) {
        // Restores the previous selection, if there is one, to dark text, the small white card and
        // dark-tinted drawables; on the first call both fields are null and only the new highlight
        // is applied.
        selectedTextView?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_dark
                )
            )
            selectedTextView?.background =
                ContextCompat.getDrawable(context, R.drawable.white_card_small)
            // compoundDrawables holds four slots (left, top, right and bottom); empty slots are
            // null and the safe call skips them.
            it.compoundDrawables.forEach { drawable ->
                drawable?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_dark
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        // Reset outside the let block, so the old caption is restored even if only this field is
        // set.
        selectedSubTextView?.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))

        textView.setTextColor(ContextCompat.getColor(context, R.color.app_blue))
        textView.background = ContextCompat.getDrawable(context, R.drawable.blue_card_small)

        // SRC_IN paints each drawable entirely in app blue while keeping its shape and
        // transparency.
        textView.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.app_blue),
                PorterDuff.Mode.SRC_IN
            )
        }
        subTextView.setTextColor(ContextCompat.getColor(context, R.color.app_blue))

        // Stored last so that the next call resets these views; passing the same views twice
        // resets them and then highlights them again, leaving them blue.
        selectedTextView = textView
        selectedSubTextView = subTextView
    }

    /**
     * Empty override: goBack on this fragment performs no navigation and leaves the walkthrough in
     * place.
     */
    override fun goBack() {

    }
}
