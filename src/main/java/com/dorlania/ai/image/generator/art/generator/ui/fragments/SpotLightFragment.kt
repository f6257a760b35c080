/*
 * Drives a guided tutorial screen that shows four model preview cards and switches between a style
 * panel and a model panel. Each tutorial tap is handed to a SpotLightUpdateAction or
 * SpotLightSetupAction, which receives the binding and this fragment. The fragment keeps public
 * state and helpers that code outside it can reach: a fixed prompt, a typewriter holder, a length
 * limit, a main-thread handler, a lazily built loading sheet, preview setup, batch highlighting
 * and navigation to MiveVan. Skip leads straight to MiveVan, and the loading sheet is dismissed
 * when the view is destroyed.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.SpotLightBinding
import app.ui.handlers.SpotLightSetupAction
import app.ui.handlers.SpotLightUpdateAction
import app.ui.handlers.TypewriterRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog

class SpotLightFragment : GenerateFragment() {

    private val binding: SpotLightBinding by lazy { SpotLightBinding.inflate(layoutInflater) }
    val defaultPrompt = "A woman with a butterfly on her shoulder and a butterfly on her arm, standing in front of a window, a detailed painting, stanley artgerm lau, Artgerm, fantasy art"
    /**
     * Nullable holder for a TypewriterRunnable; nothing in this file assigns it.
     */
    var hintRunnable: TypewriterRunnable? = null
    val maxLength = 100
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first access with requireContext, which throws if the fragment is not attached at
     * that moment.
     */
    val loadingDialog2: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.dialog_loading)
        }
    }

    /**
     * Resets all four preview cards to fixed images and names. It runs at start and again each
     * time the model tab opens. The casts throw ClassCastException if the layout's views are not
     * ImageFilterView and TextView.
     */
    fun setupModelPreviews() {
        // Set images
        (binding.modelOne.ivModel as ImageFilterView).setImageResource(R.drawable.dummy_model_1)
        (binding.modelTwo.ivModel as ImageFilterView).setImageResource(R.drawable.dummy_model_2)
        (binding.modelThree.ivModel as ImageFilterView).setImageResource(R.drawable.dummy_model_3)
        (binding.modelFour.ivModel as ImageFilterView).setImageResource(R.drawable.dummy_model_4)

        // Set texts
        (binding.modelOne.tvName as TextView).text = "Realistic"
        (binding.modelTwo.tvName as TextView).text = "Realistic v2"
        (binding.modelThree.tvName as TextView).text = "Omni v1"
        (binding.modelFour.tvName as TextView).text = "Omni v2"
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        logScreenView("spot_light_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // Dismisses the sheet if it is still up, so it is not left over a destroyed view.
        if (loadingDialog2.isShowing) {
            loadingDialog2.dismiss()
        }
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            activity?.let { activity ->
                setupModelPreviews()
                (modelOne.ivModel as ImageFilterView).foreground =
                        ContextCompat.getDrawable(activity, R.drawable.gradient_model_selected)
                styleContainer.visibility = View.VISIBLE
                btnSkip.setOnOneClickListener {
                    navigateToMiveVan()
                }
                // cardStyles and cardModel act as two tabs. Each one shows its own panel, hides
                // the other and swaps the selected and unselected gradients.
                cardStyles.setOnOneClickListener {
                    styleContainer.visibility = View.VISIBLE
                    modelView.visibility = View.GONE
                    cardStyles.background =
                            ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    cardModel.background =
                            ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
                }
                cardModel.setOnOneClickListener {
                    // Hides the keyboard before the model panel covers the style panel.
                    hideKeyboard()
                    modelView.visibility = View.VISIBLE
                    styleContainer.visibility = View.GONE
                    cardModel.background =
                            ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    cardStyles.background =
                            ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
                    setupModelPreviews()
                }
                // The tutorial's steps: a model leads to the prompt, typed out for the user; a tap
                // on the prompt shows it at once; then advanced settings or generate, the result,
                // and continue.
                modelView.setOnOneClickListener(action = SpotLightUpdateAction(1, this, this@SpotLightFragment, activity))
                promptContainer.setOnOneClickListener(action = SpotLightSetupAction(this@SpotLightFragment, this, 0))
                btnAdvanceSettings.setOnOneClickListener(action = SpotLightSetupAction(this@SpotLightFragment, this, 1))
                btnDone.setOnOneClickListener {
                    // This button only hides itself.
                    btnDone.visibility = View.GONE
                }
                btnGenerate.setOnOneClickListener(action = SpotLightUpdateAction(2, this, this@SpotLightFragment, activity))
                btnContinue.setOnOneClickListener(action = SpotLightSetupAction(this@SpotLightFragment, this, 2))

            }


        }
    }

    /**
     * Acts only while the current destination is spotLightFragment, so a repeated tap after
     * leaving does nothing. It pops this screen before navigating so the tutorial is not left on
     * the back stack.
     */
    fun navigateToMiveVan() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.spotLightFragment) {
            findNavController().popBackStack()
            findNavController().navigate(
                    R.id.miveVanFragment
            )
        }
    }

    // Helper to update batch selection
    fun updateBatchSelection(
            b: BottomSheetAdvanceSettingsBinding, context: Context
    ) {

        hideKeyboard()
        val textViews = listOf(b.noOne, b.noTwo, b.noThree, b.noFour)
        textViews.forEach {
            it.background =
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.gradient_unselected
                    )
            it.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        }

        // Highlight selected
        when (Constants.generateImageModel.batch_size) {
            1 -> {
                b.noOne.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                b.noOne.setTextColor(
                        ContextCompat.getColor(
                                context, R.color.white
                        )
                )
            }

            2 -> {
                b.noTwo.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                b.noTwo.setTextColor(
                        ContextCompat.getColor(
                                context, R.color.white
                        )
                )
            }

            3 -> {
                b.noThree.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                b.noThree.setTextColor(
                        ContextCompat.getColor(
                                context, R.color.white
                        )
                )
            }

            4 -> {
                b.noFour.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                b.noFour.setTextColor(
                        ContextCompat.getColor(
                                context, R.color.white
                        )
                )
            }
        }
    }


    /**
     * Overrides the base hook with an empty body, so calling it on this screen does nothing.
     */
    override fun refreshEthereumStatus() {
    }
}
