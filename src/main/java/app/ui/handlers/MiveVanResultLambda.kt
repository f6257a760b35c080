/*
 * Runs one numbered action of the result screen against its fragment. Some cases build objects and
 * return them to the fragment: its view binding, plain and bottom-sheet dialogs, and a
 * LamaApiViewModel. The rest handle clicks and return Unit. Case 16 fills the edit-prompt sheet
 * from the current result's prompt and the saved model and style, and its two buttons call back
 * into this class with 24 (advanced settings) and 25 (generate). Settings are read from and
 * written to the shared Constants.generateImageModel and Constants.generateImageToImageModel, so
 * what a sheet shows depends on what earlier calls left there. When openFrom is 1, the
 * image-to-image model and generateFromImage are used in place of the text prompt path.
 */
package app.ui.handlers

import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dorlania.ai.image.generator.art.generator.databinding.GenerateMoreBottomSheetBinding
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentResultBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.io.CompatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.ui.ModelsStylesAdapter
import app.ui.StyleModelListener
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import app.ui.CharCountWatcher
import app.ui.DoneActionListener
import app.ui.ModelImageTask
import app.ui.StyleImageTask

/**
 * Lazy values and click actions of the result screen; [action] selects which one [invoke] runs.
 */
class MiveVanResultLambda(val fragment: MiveVanResultFragment, val action: Int) : () -> Any? {

        /**
         * Picks a branch by action. Only cases 0, 1, 2, 3, 5, 17 and 20 return a value of their
         * own. Every other case from 0 to 28 returns Unit at the end, and any action outside 0..28
         * shows the loading dialog.
         */
        override fun invoke(): Any? {
            val fragment = this.fragment
            when (action) {
                28 -> {
                    // This navigation action leaves from miveVanFragment, while cases 18, 14, 10
                    // and 7 use the action from miveVanResultFragment; all of them target
                    // coinsFragment.
                    fragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment)
                }

                27 -> {
                    // Closes the loading dialog that the else branch shows.
                    fragment.getLoadingDialog().dismiss()
                }

                26 -> {
                    fragment.confirmDialog.dismiss()
                }

                25 -> {
                    // The sheet is closed before the prompt is checked, so an empty prompt leaves
                    // the user with only the toast and no open sheet.
                    fragment.generateMoreDialog.dismiss()
                    // openFrom 1 takes the image-to-image path, which sends no analytics event,
                    // runs no adult-content check and calls generateFromImage directly.
                    if (fragment.openFrom == 1) {
                        // fragment.prompt is the value case 16 loaded when it filled the edit
                        // sheet.
                        val prompt = fragment.prompt

                        if (prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            fragment.generateFromImage(false, false)
                        }
                    } else {
                        fragment.sendAnalyticsEvent("generate_on_result")
                        // Logs the prompt held on the shared text-to-image model, not the
                        // fragment.prompt value checked below.
                        Logger2.log("MORE Prompt: ", Constants.generateImageModel.generation_prompt, "prompt_to_generate")
                        val prompt = fragment.prompt

                        if (prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // This branch starts no generation of its own. The prompt goes to
                            // Constants.isAdultContent, and whatever follows the check depends on
                            // the pass value its callback hands to UpscaleErrorAction with action
                            // 2.
                            Constants.isAdultContent(prompt) { passed -> UpscaleErrorAction(fragment, 2).invoke(passed) }
                        }
                    }
                }

                24 -> {
                    // Case 24 opens advanced settings after closing the edit-prompt sheet, and it
                    // is reached from that sheet's settings button.
                    fragment.sendAnalyticsEvent("edit_advance_settings_on_result")
                    fragment.generateMoreDialog.dismiss()
                    fragment.promptEdited = true
                    // A new binding is inflated and set as the dialog content on every opening, so
                    // the views and listeners from an earlier opening are replaced, not reused.
                    val binding = BottomSheetAdvanceSettingsBinding.inflate(fragment.layoutInflater)
                    fragment.advanceSettingsDialog.setContentView(binding.root)

                    // Image-to-image generation has no seed or sampler settings
                    if (fragment.openFrom == 1) {
                        binding.headingSeed.visibility = View.GONE
                        binding.etSeed.visibility = View.GONE
                        binding.headingSamplingMethod.visibility = View.GONE
                        binding.spinnerSamplers.visibility = View.GONE
                    }
                    binding.tvModelStyleHeading.isSelected = true
                    val tvResetToDefault = binding.tvResetToDefault
                    tvResetToDefault.isSelected = true
                    val context = fragment.activity

                    if (context != null) {
                        // Highlights the current batch size, then gives each of the four buttons
                        // noOne to noFour a BatchSizeClickListener with index 0 to 3. Without an
                        // activity this block is skipped, and the batch buttons stay unwired.
                        MiveVanResultFragment.updateBatchSelection(fragment, binding, context)
                        binding.noOne.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 0))
                        binding.noTwo.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 1))
                        binding.noThree.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 2))
                        binding.noFour.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 3))
                    }

                    val negative_prompt = Constants.generateImageModel.negative_prompt
                    val etNegativePrompt = binding.etNegativePrompt
                    // Starts the field from the negative prompt saved on the shared text-to-image
                    // model, in both modes.
                    etNegativePrompt.setText(negative_prompt)
                    etNegativePrompt.onFocusChangeListener = FocusChangeListener(fragment, FocusType.NEGATIVE)
                    val etSeed = binding.etSeed
                    etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                    // The counter starts from the trimmed length of the stored negative prompt, so
                    // "  cat  " gives 3 in the text_count format. Later edits go to
                    // CharCountWatcher with mode 1.
                    val string = fragment.requireContext().getString(R.string.text_count)
                    val value = etNegativePrompt.text
                    val length = value.trim().length
                    val format = String.format(string, length)
                    binding.tvTextCount.text = format
                    etNegativePrompt.addTextChangedListener(CharCountWatcher(1, binding, fragment))
                    // The seed field gets SeedTextWatcher with mode 0.
                    etSeed.addTextChangedListener(SeedTextWatcher(0))

                    val seekbarSamplingStep = binding.seekbarSamplingStep
                    // The minimum (18 steps, cfg 6) is set only above API 26; on API 26 and below
                    // the bars keep only the max values set below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        CompatUtils.setMinEighteen(seekbarSamplingStep)
                    }

                    // With the minimum of 18 set above API 26, the step bar covers 18..40;
                    // otherwise it covers 0..40.
                    seekbarSamplingStep.max = 40
                    // The handler is attached before the saved progress is restored below, so the
                    // restore also reaches SeekBarChangeHandler, mode 0 for steps and mode 1 for
                    // cfg.
                    seekbarSamplingStep.setOnSeekBarChangeListener(SeekBarChangeHandler(fragment, binding, 0))

                    val seekbarCfgScale = binding.seekbarCfgScale
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        CompatUtils.setMinSix(seekbarCfgScale)
                    }

                    // The cfg bar tops out at 10, giving 6..10 above API 26 and 0..10 otherwise.
                    seekbarCfgScale.max = 10
                    seekbarCfgScale.setOnSeekBarChangeListener(SeekBarChangeHandler(fragment, binding, 1))
                    // Progress is set after min and max, so the saved values are clamped into the
                    // bar range: with min 18, saved steps of 10 show as 18.
                    seekbarSamplingStep.progress = Constants.generateImageModel.generation_steps
                    seekbarCfgScale.progress = Constants.generateImageModel.guidance_scale
                    etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                    etSeed.onFocusChangeListener = FocusChangeListener(fragment, FocusType.SEED)
                    // The spinner lists sampler titles in the order of Constants.samplersList, and
                    // the saved sampler_name is matched against those titles by exact text.
                    val list = Constants.samplersList.map { it.title }
                    val arrayAdapter = ArrayAdapter(fragment.requireContext(), R.layout.row_samplers_textview, list)
                    val spinnerSamplers = binding.spinnerSamplers
                    // SamplerSelectedHandler with mode 0 is attached before the adapter and the
                    // restored selection.
                    spinnerSamplers.setOnItemSelectedListener(SamplerSelectedHandler(fragment, 0))
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinnerSamplers.setAdapter(arrayAdapter)
                    Log.i("check_sampling_methods", "sampler Name: " + Constants.generateImageModel.sampler_name)
                    spinnerSamplers.setSelection(list.indexOf(Constants.generateImageModel.sampler_name))
                    // The reset link and the four headings share SettingsTooltipOrResetAction: 4
                    // for reset, and 0 to 3 for the sampler, step, cfg and seed headings.
                    tvResetToDefault.setOnOneClickListener { SettingsTooltipOrResetAction(fragment, binding, 4).invoke() }
                    binding.headingSamplingMethod.setOnOneClickListener { SettingsTooltipOrResetAction(fragment, binding, 0).invoke() }
                    binding.headingSamplingStep.setOnOneClickListener { SettingsTooltipOrResetAction(fragment, binding, 1).invoke() }
                    binding.headingCfgScale.setOnOneClickListener { SettingsTooltipOrResetAction(fragment, binding, 2).invoke() }
                    binding.headingSeed.setOnOneClickListener { SettingsTooltipOrResetAction(fragment, binding, 3).invoke() }
                    // Closing the sheet shows the cost of the batch size chosen on it.
                    fragment.advanceSettingsDialog.setOnDismissListener { fragment.onSettingsChanged() }
                    // The dismiss listener is set before show, so every way of closing the sheet
                    // reaches onSettingsChanged.
                    fragment.advanceSettingsDialog.show()
                }

                23 -> {
                    // Keeps the changes and only closes the discard dialog.
                    fragment.sendAnalyticsEvent("cancel_discard_changes")
                    fragment.discardDialog.dismiss()
                }

                22 -> {
                    fragment.sendAnalyticsEvent("discard_changes")
                    fragment.discardDialog.dismiss()
                    // Both shared prompts are cleared before resetPrompts runs, so text-to-image
                    // and image-to-image start empty whichever mode openFrom is in.
                    Constants.generateImageModel.generation_prompt = ""
                    Constants.generateImageToImageModel.generation_prompt = ""
                    MiveVanResultFragment.resetPrompts(fragment)

                }

                21 -> {
                    // The watermark check runs on the IO dispatcher in a fresh scope that is not
                    // tied to the fragment lifecycle; it touches the views only on Main.
                    CoroutineScope(Dispatchers.IO).launch { watermarkRemovedChecker(fragment) }
                }

                20 -> {
                    // Cases 1, 2, 3 and 20 each build a new BottomSheetDialog with the same style,
                    // and every call gives a separate instance.
                    return BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }
                19 -> {
                    // Cases 19, 11 and 8 all refresh the coin count.
                    fragment.updateCoinCount()
                }

                18 -> {
                    fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                17 -> {
                    // A ViewModelProvider scoped to the fragment returns the same LamaApiViewModel
                    // instance on each call while the fragment's view-model store lives.
                    return ViewModelProvider(fragment)[LamaApiViewModel::class.java]
                }

                16 -> {
                    fragment.sendAnalyticsEvent("edit_prompt_on_result_page")
                    fragment.promptEdited = true
                    // Like case 24, this inflates a new sheet layout on every opening and sets it
                    // as the dialog content.
                    val binding = GenerateMoreBottomSheetBinding.inflate(fragment.layoutInflater)
                    fragment.generateMoreDialog.setContentView(binding.root)

                    val activity = fragment.activity
                    // The sheet is shown only while the host activity is alive. If it is not, the
                    // wiring below still runs on a dialog that stays hidden.
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        fragment.generateMoreDialog.show()
                    }

                    val textCount = binding.tvNoOfGenerations
                    val textCountInView = binding.tvNoOfGenerationsInView

                    // Both labels show the number of free generations followed by the
                    // creations_left text.
                    textCount.text = "${fragment.preferences.getNoOfFreeGenerations()} ${fragment.getString(R.string.creations_left)}"
                    textCountInView.text = "${fragment.preferences.getNoOfFreeGenerations()} ${fragment.getString(R.string.creations_left)}"

                    // With one coin or none and the don't-ask-to-watch-ad flag set, the ad group
                    // shows and the cost and count are hidden. Otherwise the coin group shows, and
                    // the free-generation count appears only below 2 coins: 1 coin with the flag
                    // off shows it, 5 coins hides it.
                    if (fragment.preferences.getUserCoins() <= 1 && fragment.preferences.getDontAskToWatchAd()) {
                        binding.tvCost.visibility = View.GONE
                        binding.groupWithAd.visibility = View.VISIBLE
                        binding.groupWithCoins.visibility = View.GONE
                        textCount.visibility = View.GONE
                    } else {
                        binding.tvCost.visibility = View.VISIBLE
                        binding.groupWithAd.visibility = View.GONE
                        binding.groupWithCoins.visibility = View.VISIBLE
                        textCount.visibility = if (fragment.preferences.getUserCoins() < 2) View.VISIBLE else View.GONE
                    }

                    val context = fragment.activity
                    // The prompt and model/style wiring needs an activity. Without one, the sheet
                    // keeps its layout defaults, but the two buttons at the end are still wired.
                    if (context != null) {
                        val model = fragment.miveVanViewModel
                        if (model != null) {
                            val fileList = model.fileList
                            if (fileList != null) {
                                // The prompt stored with the current result is used first, and if
                                // it is null the shared prompt for the current mode is used. For
                                // example, with three files and position 1 the prompt comes from
                                // the second file. An empty list or a negative position clears
                                // fragment.prompt.
                                if (fileList.size > 0 && fragment.currentPosition >= 0) {
                                    fragment.prompt = (fileList[fragment.currentPosition].generation_info.prompt
                                        ?: if (fragment.openFrom ==
                                            1
                                        ) {
                                            Constants.generateImageToImageModel.generation_prompt
                                        } else {
                                            Constants.generateImageModel.generation_prompt
                                        })
                                    // Here the count is the untrimmed prompt length, unlike the
                                    // trimmed count used for the negative prompt in case 24.
                                    binding.tvTextCount.text = String.format(
                                        context.getString(R.string.text_count),
                                        fragment.prompt.length
                                    )
                                } else {
                                    fragment.prompt = ""
                                    binding.tvTextCount.text = String.format(
                                        context.getString(R.string.text_count),
                                        fragment.prompt.length
                                    )
                                }
                            }
                        }
                        // The ratio icon reads img_ratio from the shared text-to-image model in
                        // both modes.
                        MiveVanResultFragment.setRatioIcon(
                            binding.ivHomeRatio,
                            binding.tvHomeRatio,
                            Constants.generateImageModel.img_ratio
                        )
                        binding.aspectRatioDrop.setOnOneClickListener { fragment.showAspectRatioPopup(binding) }
                        // Done on the keyboard goes to DoneActionListener with mode 1.
                        binding.etPrompt.setOnEditorActionListener(DoneActionListener(fragment, 1))
                        // The text is set before CharCountWatcher is attached, so filling the
                        // field does not reach the watcher, and the counter above gives the
                        // starting count.
                        binding.etPrompt.setText(fragment.prompt)
                        binding.etPrompt.onFocusChangeListener = FocusChangeListener(fragment, FocusType.PROMPT)
                        binding.etPrompt.addTextChangedListener(CharCountWatcher(fragment, binding, context))
                        // Clearing goes through setText, so the watcher attached above sees the
                        // empty field.
                        binding.btnClearPrompt.setOnOneClickListener { binding.etPrompt.setText("") }

                        // The models-and-styles block (the same StylePickerBinding as the
                        // text-to-image list): its list is shown open here.
                        val modelsStyles = binding.layoutModelsAndStyles
                        // The block's views come from generically named slots and are cast. If the
                        // layout puts a different view type in a slot, the cast throws
                        // ClassCastException here.
                        val btnFavStyles = modelsStyles.topLeftSpring as ImageFilterView
                        val btnModels = modelsStyles.topRightSpring as ConstraintLayout
                        val btnStyles = modelsStyles.bottomRightSpring as ConstraintLayout
                        val tvFavStyles = modelsStyles.bottomLeftSpring as TextView
                        val tvSeeAll = modelsStyles.topLeftCorner as TextView
                        val modelsStyleHeading = modelsStyles.topRightCorner as TextView
                        val modelStyleHeading = modelsStyles.bottomRightCorner as TextView
                        val eoaModelImage = modelsStyles.topEdge as ImageFilterView
                        val eoaStyleImage = modelsStyles.rightEdge as ImageFilterView
                        val rvStylesAndModels = modelsStyles.bottomEdge as RecyclerView
                        // The list is shown, See all is hidden and the favourites button is shown,
                        // so the picker appears already expanded.
                        rvStylesAndModels.visibility = View.VISIBLE
                        tvSeeAll.isSelected = true
                        tvSeeAll.visibility = View.GONE
                        btnFavStyles.visibility = View.VISIBLE
                        (modelsStyles.bottomLeftCorner as Guideline).setGuidelinePercent(1.0f)
                        tvFavStyles.isSelected = true
                        // A pick shows the chosen model or style in its card.
                        fragment.modelsStylesAdapter.listener = object : StyleModelListener {
                            // Setting the listener on the shared adapter replaces any earlier one,
                            // so picks update only the cards of the sheet opened most recently.
                            // Each image task is posted with mode 1 to run on the view's message
                            // queue.
                            override fun onModelSelected(genModelData: GenModelData) {
                                modelsStyleHeading.text = genModelData.name
                                eoaModelImage.post(ModelImageTask(modelsStyles, genModelData, 1))
                            }

                            override fun onStyleSelected(genStyleData: GenStyleData) {
                                modelStyleHeading.text = genStyleData.title
                                eoaStyleImage.post(StyleImageTask(modelsStyles, genStyleData, 1))
                            }
                        }
                        // The adapter is attached only after its listener is in place.
                        rvStylesAndModels.setAdapter(fragment.modelsStylesAdapter)

                        // The current model and style are looked up by id in the shared lists,
                        // using the image-to-image model when openFrom is 1. An id with no match
                        // gives null, which blanks the heading and passes null to the image task.
                        val genModelData = Constants.genModelsList.firstOrNull {
                            it.id == (if (fragment.openFrom == 1) Constants.generateImageToImageModel else Constants.generateImageModel).generation_id
                        }
                        val name = genModelData?.name
                        modelsStyleHeading.text = name
                        eoaModelImage.post(ModelImageTask(modelsStyles, genModelData, 1))

                        val genStylesData = Constants.genStylesList.firstOrNull {
                            it.id == (if (fragment.openFrom == 1) Constants.generateImageToImageModel else Constants.generateImageModel).sid
                        }
                        val stylesTitle = genStylesData?.title
                        modelStyleHeading.text = stylesTitle
                        eoaStyleImage.post(StyleImageTask(modelsStyles, genStylesData, 1))

                        // An empty model heading, meaning no model matched, forces selection 0.
                        if (modelsStyleHeading.text.isNullOrEmpty()) {
                            Constants.selectionOnModelOrStyle = 0
                        }
                        // Selection 0 passes true to setListType and leaves both cards white.
                        // Values 1 and 2 both pass false and colour the styles card blue. Any
                        // other non-zero value changes neither the list type nor the cards here.
                        val i2 = Constants.selectionOnModelOrStyle
                        if (i2 != 0) {
                            if (i2 == 1) {
                                ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false)
                                btnStyles.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                                btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            } else if (i2 == 2) {
                                ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false)
                                btnStyles.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                                btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            }
                        } else {
                            ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, true)
                            btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            btnStyles.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                        }
                        // Index 0 is given to the models card and 1 to the styles card.
                        btnModels.setOnClickListener(ModelOrStyleClickListener(fragment, modelsStyles, context, 0))
                        btnStyles.setOnClickListener(ModelOrStyleClickListener(fragment, modelsStyles, context, 1))
                        // Update favorite button states
                        fragment.updateFavoriteIcon(btnFavStyles)

                        // The favourites button switches the list between all and the favourites.
                        btnFavStyles.setOnOneClickListener { fragment.toggleFavorites(context, modelsStyles) }
                    }

                    // The sheet buttons call back into this class: 24 closes this sheet and opens
                    // advanced settings, and 25 closes it and generates.
                    binding.btnAdvanceSettings.setOnOneClickListener { MiveVanResultLambda(fragment, 24).invoke() }
                    binding.btnGenerate.setOnOneClickListener { MiveVanResultLambda(fragment, 25).invoke() }

                }

                15 -> {
                    // For a variation, image-to-image checks the shared image-to-image prompt,
                    // while text-to-image checks the prompt stored with the current result rather
                    // than fragment.prompt.
                    if (fragment.openFrom == 1) {
                        if (Constants.generateImageToImageModel.generation_prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            fragment.generateFromImage(false, false)
                        }
                    } else {
                        fragment.sendAnalyticsEvent("variate_image")
                        Logger2.log("VARIATE Prompt: ", Constants.generateImageModel.generation_prompt, "prompt_to_generate")
                        val model = fragment.miveVanViewModel
                        // A missing file list gets the same empty-prompt toast. An empty list or a
                        // negative position does nothing, with no toast.
                        if (model?.fileList != null) {
                            val fileList = model.fileList
                            if (fileList != null && fragment.currentPosition >= 0 && fileList.size > 0) {
                                if (fileList[fragment.currentPosition].generation_info.prompt.isEmpty()) {
                                    Toast.makeText(
                                        fragment.context,
                                        fragment.getString(R.string.prompt_should_not_be_empty),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // Text-to-image variation goes through the fragment's
                                    // regenerate with both flags false.
                                    MiveVanResultFragment.regenerate(fragment, false, false)
                                }
                            }
                        } else {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                14 -> {
                    fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                13 -> {
                    // Below API 33, waitingForPermission is set before the check on both branches,
                    // and saving waits for storage permission if it is missing. From API 33 on,
                    // saveAllImages runs directly.
                    if (Build.VERSION.SDK_INT < 33) {
                        fragment.waitingForPermission = true
                        if (BottomSheetFragment.hasStoragePermission(fragment)) {
                            fragment.saveAllImages()
                        } else {
                            BottomSheetFragment.requestStoragePermissions(fragment)
                        }
                    } else {
                        fragment.saveAllImages()
                    }
                }

                12 -> {
                    fragment.shareResult()
                }

                11 -> {
                    fragment.updateCoinCount()
                }

                10 -> {
                    fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }
                9 -> {
                    // Each ?. step turns the case into a no-op when the image-to-image view model,
                    // its repository or the pending call is null.
                    fragment.imageToImageViewModel?.repository?.cancelableCall?.cancel()
                }

                8 -> {
                    fragment.updateCoinCount()
                }

                7 -> {
                    fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                6 -> {
                    fragment.miveVanViewModel?.apply {
                        // isGenerating is set to true before the call is cancelled.
                        isGenerating = true
                        repository.generateCall?.cancel()
                    }
                    // The cancel event is sent even when miveVanViewModel is null and nothing was
                    // cancelled.
                    fragment.sendAnalyticsEvent("api_generate_image_cancel_by_user")
                }

                5 -> {
                    // Unlike cases 1, 2, 3 and 20, this builds a plain Dialog with the default
                    // theme.
                    return Dialog(fragment.requireContext())
                }

                4 -> {
                    // Both review flags are turned off together, so neither review prompt is
                    // allowed afterwards.
                    fragment.preferences.setCanUserGiveCustomInAppReview(false)
                    fragment.preferences.setCanUserGiveGoogleInAppReview(false)
                }

                3 -> {
                    return BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                2 -> {
                    return BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                1 -> {
                    return BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                0 -> {
                    // The binding is inflated with the fragment's layoutInflater and no parent
                    // view.
                    return FragmentResultBinding.inflate(fragment.layoutInflater)
                }

                else -> {
                    // Shows the loading dialog, which case 27 closes.
                    fragment.getLoadingDialog().show()
                }
            }
            // Cases that build nothing end here and return Unit.
            return Unit
        }
    }
