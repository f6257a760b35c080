package app.ui.handlers

import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import bottomsheet.GenerateMoreBottomSheetBinding
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import databinding.FragmentArtGeneratorResultBinding
import dialogs.StyledBottomSheetDialog
import app.galberio.SwapDialogHandler
import app.io.ClearPromptClickHandler
import app.io.CompatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import picker.StylePickerListener
import app.ui.ActionLambda
import ui.CharCountWatcher
import app.ui.DispatchLambda2
import app.ui.DoneActionListener
import app.ui.ModelImageTask
import app.ui.StyleImageTask

/**
 * Lazy values and click actions of the result screen; [action] selects which one [invoke] runs.
 */
class MiveVanResultLambda(val fragment: MiveVanResultFragment, val action: Int) : () -> Any? {

        /**
         * Every branch that builds an object (binding, dialog, view model) returns it directly;
         * all other actions only cause side effects and fall through to return Unit, so callers
         * must know which codes produce a value.
         */
        override fun invoke(): Any? {
            val fragment = this.fragment
            when (action) {
                28 -> {
                    BottomSheetFragment.navigateWithAction(fragment, R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment)
                }

                27 -> {
                    fragment.progressOverlay.hide()
                }

                26 -> {
                    fragment.confirmDialog.dismiss()
                }

                25 -> {
                    fragment.generateMoreDialog.dismiss()
                    // Image-to-image mode checks the prompt and generates at once, while
                    // text-to-image first runs the adult-content check, which goes on through
                    // UpscaleErrorAction code 2.
                    if (fragment.generationMode == 1) {
                        val prompt = fragment.currentPrompt

                        // Both modes stop on an empty prompt with a toast and do not generate.
                        if (prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            fragment.generateImage(false, false)
                        }
                    } else {
                        fragment.sendAnalyticsEvent("generate_on_result")
                        Logger2.log("MORE Prompt: ", Constants.generateImageModel.generation_prompt, "prompt_to_generate")
                        val prompt = fragment.currentPrompt

                        if (prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Constants.isAdultContent(
                                prompt,
                                SwapDialogHandler(fragment, UpscaleErrorAction(fragment, 2))
                            )
                        }
                    }
                }

                24 -> {
                    fragment.sendAnalyticsEvent("edit_advance_settings_on_result")
                    fragment.generateMoreDialog.dismiss()
                    // Marks the prompt as edited before the settings sheet replaces the
                    // generate-more sheet.
                    fragment.promptEdited = true
                    val binding = BottomSheetAdvanceSettingsBinding.inflate(fragment.layoutInflater)
                    fragment.advanceSettingsDialog.setContentView(binding.root)

                    // Image-to-image generation has no seed or sampler settings
                    if (fragment.generationMode == 1) {
                        binding.headingSeed.visibility = View.GONE
                        binding.etSeed.visibility = View.GONE
                        binding.headingSamplingMethod.visibility = View.GONE
                        binding.spinnerSamplers.visibility = View.GONE
                    }
                    binding.tvTitle.isSelected = true
                    val tvResetToDefault = binding.tvResetToDefault
                    tvResetToDefault.isSelected = true
                    val context = fragment.activity

                    // Batch-size buttons and shared settings are wired only while the fragment is
                    // attached to an activity; if it is detached, the sheet still opens, just
                    // without them.
                    if (context != null) {
                        MiveVanResultFragment.setupAdvanceSettings(fragment, binding, context)
                        binding.noOne.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 0))
                        binding.noTwo.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 1))
                        binding.noThree.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 2))
                        binding.noFour.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 3))
                    }

                    val negative_prompt = Constants.generateImageModel.negative_prompt
                    val etNegativePrompt = binding.etNegativePrompt
                    etNegativePrompt.setText(negative_prompt)
                    etNegativePrompt.onFocusChangeListener = FieldFocusListener(fragment, 0)
                    val etSeed = binding.etSeed
                    etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                    // The counter starts from the trimmed length of the negative prompt, so
                    // leading and trailing spaces are not counted until CharCountWatcher takes
                    // over.
                    val string = fragment.requireContext().getString(R.string.text_count)
                    val value = etNegativePrompt.text
                    val length = value.trim().length
                    val format = String.format(string, length)
                    binding.tvTextCount.text = format
                    etNegativePrompt.addTextChangedListener(CharCountWatcher(1, binding, fragment))
                    etSeed.addTextChangedListener(SeedTextWatcher(0))

                    val seekbarSamplingStep = binding.seekbarSamplingStep
                    // The compat configuration is applied only above API 26; on API 26 and below
                    // the bars keep only the max values set below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        CompatUtils.configureSamplingStepBar(seekbarSamplingStep)
                    }

                    seekbarSamplingStep.max = 40
                    seekbarSamplingStep.setOnSeekBarChangeListener(ResultSliderListener(fragment, binding, 0))

                    val seekbarCfgScale = binding.seekbarCfgScale
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        CompatUtils.configureCfgScaleBar(seekbarCfgScale)
                    }

                    seekbarCfgScale.max = 10
                    seekbarCfgScale.setOnSeekBarChangeListener(ResultSliderListener(fragment, binding, 1))
                    // Progress is assigned after max is set to 40 and 10, so stored values are
                    // clamped against the final ranges instead of the seekbar defaults.
                    seekbarSamplingStep.progress = Constants.generateImageModel.generation_steps
                    seekbarCfgScale.progress = Constants.generateImageModel.guidance_scale
                    // The seed text is set a second time here, after SeedTextWatcher has been
                    // attached, so the watcher also sees the stored seed.
                    etSeed.setText(Constants.generateImageModel.generation_seed.toString())
                    etSeed.onFocusChangeListener = FieldFocusListener(fragment, 1)
                    val list = Constants.samplersList.map { it.title }
                    val arrayAdapter = ArrayAdapter(fragment.requireContext(), R.layout.row_samplers_textview, list)
                    val spinnerSamplers = binding.spinnerSamplers
                    // The listener is attached before the adapter and the initial selection are
                    // set, so it can fire for the programmatic selection as well as for user
                    // picks.
                    spinnerSamplers.setOnItemSelectedListener(SamplerSelectedListener(fragment, 0))
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinnerSamplers.setAdapter(arrayAdapter)
                    Log.i("check_sampling_methods", "sampler Name: " + Constants.generateImageModel.sampler_name)
                    // indexOf returns -1 when the stored sampler name is not in samplersList, so
                    // the selection must tolerate an unmatched name.
                    spinnerSamplers.setSelection(list.indexOf(Constants.generateImageModel.sampler_name))
                    Extensions.setOnOneClickListener(tvResetToDefault) { ResetSettingHandler(fragment, binding, 4).invoke() }
                    Extensions.setOnOneClickListener(binding.headingSamplingMethod) { ResetSettingHandler(fragment, binding, 0).invoke() }
                    Extensions.setOnOneClickListener(binding.headingSamplingStep) { ResetSettingHandler(fragment, binding, 1).invoke() }
                    Extensions.setOnOneClickListener(binding.headingCfgScale) { ResetSettingHandler(fragment, binding, 2).invoke() }
                    Extensions.setOnOneClickListener(binding.headingSeed) { ResetSettingHandler(fragment, binding, 3).invoke() }
                    fragment.advanceSettingsDialog.setOnDismissListener(AdvanceSettingsDismissListener(fragment, 0))
                    fragment.advanceSettingsDialog.show()
                }

                23 -> {
                    fragment.sendAnalyticsEvent("cancel_discard_changes")
                    fragment.discardDialog.dismiss()
                }

                22 -> {
                    fragment.sendAnalyticsEvent("discard_changes")
                    fragment.discardDialog.dismiss()
                    // Discarding clears the prompts of both modes, not only the active one, before
                    // the fragment resets its prompt fields.
                    Constants.generateImageModel.generation_prompt = ""
                    Constants.generateImageToImageModel.generation_prompt = ""
                    MiveVanResultFragment.resetPrompts(fragment)

                }

                21 -> {
                    // The background job runs on the IO dispatcher in a fresh scope that is not
                    // tied to the fragment lifecycle, so it keeps running after the screen is gone
                    // and must not touch views directly.
                    CoroutineScope(Dispatchers.IO).launch(block = ResultBackgroundJob(fragment, null))
                }

                20 -> {
                    return StyledBottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }
                19 -> {
                    fragment.refreshCoins()
                }

                18 -> {
                    BottomSheetFragment.navigateWithAction(fragment, R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                17 -> {
                    return ViewModelProvider(fragment)[LamaApiViewModel::class.java]
                }

                16 -> {
                    fragment.sendAnalyticsEvent("edit_prompt_on_result_page")
                    fragment.promptEdited = true
                    val binding = GenerateMoreBottomSheetBinding.inflate(fragment.layoutInflater)
                    fragment.generateMoreDialog.setContentView(binding.root)

                    val activity = fragment.activity
                    // The sheet is shown only while the hosting activity is alive; its contents
                    // are filled in afterwards either way, so they still update an already visible
                    // dialog.
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        fragment.generateMoreDialog.show()
                    }

                    val textCount = binding.tvNoOfGenerations
                    val textCountInView = binding.tvNoOfGenerationsInView

                    textCount.text = "${fragment.preferences().getNoOfFreeGenerations()} ${fragment.getString(R.string.creations_left)}"
                    textCountInView.text = "${fragment.preferences().getNoOfFreeGenerations()} ${fragment.getString(R.string.creations_left)}"

                    // Users with at most one coin who have opted out of ad prompts see the ad path
                    // instead of the coin cost. Example: 1 coin with opt-out shows groupWithAd; 1
                    // coin without opt-out shows the coin group plus the free-generation count.
                    if (fragment.preferences().getUserCoins() <= 1 && fragment.preferences().getDontAskToWatchAd()) {
                        binding.tvCost.visibility = View.GONE
                        binding.groupWithAd.visibility = View.VISIBLE
                        binding.groupWithCoins.visibility = View.GONE
                        textCount.visibility = View.GONE
                    } else {
                        binding.tvCost.visibility = View.VISIBLE
                        binding.groupWithAd.visibility = View.GONE
                        binding.groupWithCoins.visibility = View.VISIBLE
                        // The free-generations counter only shows when fewer than two coins
                        // remain.
                        textCount.visibility = if (fragment.preferences().getUserCoins() < 2) View.VISIBLE else View.GONE
                    }

                    val context = fragment.activity
                    if (context != null) {
                        val model = fragment.miveVanViewModel
                        if (model != null) {
                            val fileList = model.fileList
                            if (fileList != null) {
                                // The size and non-negative index checks do not bound
                                // selectedIndex above, so it has to stay below fileList.size while
                                // this sheet is open.
                                if (fileList.size > 0 && fragment.selectedIndex >= 0) {
                                    // A null prompt on the selected result falls back to the
                                    // global prompt of the current mode, image-to-image when
                                    // generationMode is 1 and text-to-image otherwise.
                                    fragment.currentPrompt = (fileList[fragment.selectedIndex].generation_info.prompt
                                        ?: if (fragment.generationMode ==
                                            1
                                        ) {
                                            Constants.generateImageToImageModel.generation_prompt
                                        } else {
                                            Constants.generateImageModel.generation_prompt
                                        })
                                    binding.tvTextCount.text = String.format(
                                        context.getString(R.string.text_count),
                                        fragment.currentPrompt.length
                                    )
                                } else {
                                    // With no results or no selection, the prompt starts empty and
                                    // the counter shows zero.
                                    fragment.currentPrompt = ""
                                    binding.tvTextCount.text = String.format(
                                        context.getString(R.string.text_count),
                                        fragment.currentPrompt.length
                                    )
                                }
                            }
                        }
                        MiveVanResultFragment.setRatioIcon(
                            binding.ivHomeRatio,
                            binding.tvHomeRatio,
                            Constants.generateImageModel.img_ratio
                        )
                        Extensions.setOnOneClickListener(binding.aspectRatioDrop) { ActionLambda(10, fragment, binding).invoke() }
                        binding.etPrompt.setOnEditorActionListener(DoneActionListener(fragment, 1))
                        binding.etPrompt.setText(fragment.currentPrompt)
                        binding.etPrompt.onFocusChangeListener = FieldFocusListener(fragment, 2)
                        binding.etPrompt.addTextChangedListener(PromptTextWatcher(fragment, binding, context))
                        Extensions.setOnOneClickListener(binding.btnClearPrompt) { ClearPromptClickHandler(binding, 4).invoke() }

                        val modelsStyles = binding.layoutModelsAndStyles
                        modelsStyles.rvStylesAndModels.visibility = View.VISIBLE
                        modelsStyles.tvSeeAll.isSelected = true
                        modelsStyles.tvSeeAll.visibility = View.GONE
                        modelsStyles.btnFavStyles.visibility = View.VISIBLE
                        modelsStyles.guidelineForStyles.setGuidelinePercent(1.0f)
                        modelsStyles.tvFavStyles.isSelected = true
                        fragment.modelsStylesAdapter.listener = StylePickerListener(3, fragment, modelsStyles, context)
                        modelsStyles.rvStylesAndModels.setAdapter(fragment.modelsStylesAdapter)

                        // The generation id is read from the model of the active mode; if no model
                        // matches, the heading is null and ModelImageTask receives null.
                        val genModelData = Constants.genModelsList.firstOrNull {
                            it.id == (if (fragment.generationMode == 1) Constants.generateImageToImageModel else Constants.generateImageModel).generation_id
                        }
                        val name = genModelData?.name
                        modelsStyles.modelsStyleHeading.text = name
                        modelsStyles.eoaModelImage.post(ModelImageTask(modelsStyles, genModelData, 1))

                        val genStylesData = Constants.genStylesList.firstOrNull {
                            it.id == (if (fragment.generationMode == 1) Constants.generateImageToImageModel else Constants.generateImageModel).sid
                        }
                        val stylesTitle = genStylesData?.title
                        modelsStyles.modelStyleHeading.text = stylesTitle
                        modelsStyles.eoaStyleImage.post(StyleImageTask(modelsStyles, genStylesData, 1))

                        // With no model name resolved, the selection falls back to 0 so the
                        // adapter lists models instead of styles.
                        if (modelsStyles.modelsStyleHeading.text.isNullOrEmpty()) {
                            Constants.selectionOnModelOrStyle = 0
                        }
                        val i2 = Constants.selectionOnModelOrStyle
                        val btnModels = modelsStyles.btnModels
                        val btnStyles = modelsStyles.btnStyles
                        // Selection values 1 and 2 lead to the same state, the styles list with
                        // the styles button highlighted; any other non-zero value leaves the
                        // backgrounds unchanged.
                        if (i2 != 0) {
                            if (i2 == 1) {
                                fragment.modelsStylesAdapter.setListType(false)
                                btnStyles.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                                btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            } else if (i2 == 2) {
                                fragment.modelsStylesAdapter.setListType(false)
                                btnStyles.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                                btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            }
                        } else {
                            fragment.modelsStylesAdapter.setListType(true)
                            btnModels.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                            btnStyles.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                        }
                        btnModels.setOnClickListener(ModelOrStyleClickListener(fragment, modelsStyles, context, 0))
                        btnStyles.setOnClickListener(ModelOrStyleClickListener(fragment, modelsStyles, context, 1))
                        // Update favorite button states
                        fragment.updateFavoriteButton(modelsStyles.btnFavStyles)

                        // Favorite button click listener
                        Extensions.setOnOneClickListener(modelsStyles.btnFavStyles) { DispatchLambda2(3, fragment, context, modelsStyles).invoke() }
                    }

                    // These buttons are wired even when no activity was attached, so advance
                    // settings and generate stay usable with a partly filled sheet.
                    Extensions.setOnOneClickListener(binding.btnAdvanceSettings) { MiveVanResultLambda(fragment, 24).invoke() }
                    Extensions.setOnOneClickListener(binding.btnGenerate) { MiveVanResultLambda(fragment, 25).invoke() }

                }

                15 -> {
                    if (fragment.generationMode == 1) {
                        // Image-to-image variation checks the global image-to-image prompt,
                        // whereas text-to-image checks the prompt stored on the selected result.
                        if (Constants.generateImageToImageModel.generation_prompt.isEmpty()) {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.prompt_should_not_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            fragment.generateImage(false, false)
                        }
                    } else {
                        fragment.sendAnalyticsEvent("variate_image")
                        Logger2.log("VARIATE Prompt: ", Constants.generateImageModel.generation_prompt, "prompt_to_generate")
                        val model = fragment.miveVanViewModel
                        // A missing view model or file list shows the empty-prompt toast; an
                        // existing but empty list, or a negative index, does nothing.
                        if (model?.fileList != null) {
                            val fileList = model.fileList
                            if (fileList != null && fragment.selectedIndex >= 0 && fileList.size > 0) {
                                if (fileList[fragment.selectedIndex].generation_info.prompt.isEmpty()) {
                                    Toast.makeText(
                                        fragment.context,
                                        fragment.getString(R.string.prompt_should_not_be_empty),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    MiveVanResultFragment.generateVariant(fragment, false, false)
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
                    BottomSheetFragment.navigateWithAction(fragment, R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                13 -> {
                    // Below API 33, saving needs legacy storage permission; the requested flag is
                    // set first so the permission result can resume the save.
                    if (Build.VERSION.SDK_INT < 33) {
                        fragment.storagePermissionRequested = true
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
                    fragment.refreshCoins()
                }

                10 -> {
                    BottomSheetFragment.navigateWithAction(fragment, R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }
                9 -> {
                    // Cancels the pending image-to-image request if there is one; each step is
                    // null-safe, so nothing happens when no call is in flight.
                    fragment.imageToImageViewModel?.repository?.cancelableCall?.cancel()
                }

                8 -> {
                    fragment.refreshCoins()
                }

                7 -> {
                    BottomSheetFragment.navigateWithAction(fragment, R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
                }

                6 -> {
                    fragment.miveVanViewModel?.apply {
                        // generating is set to true before the call is cancelled.
                        generating = true
                        repository.cancelableCall?.cancel()
                    }
                    fragment.sendAnalyticsEvent("api_generate_image_cancel_by_user")
                }

                5 -> {
                    return Dialog(fragment.requireContext())
                }

                4 -> {
                    // Both review prompts are turned off together, so neither the custom nor the
                    // Google in-app review is offered again.
                    fragment.preferences().setCanUserGiveCustomInAppReview(false)
                    fragment.preferences().setCanUserGiveGoogleInAppReview(false)
                }

                3 -> {
                    return StyledBottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                2 -> {
                    return StyledBottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                1 -> {
                    return StyledBottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
                }

                0 -> {
                    return FragmentArtGeneratorResultBinding.inflate(fragment.layoutInflater)
                }

                else -> {
                    // Any unlisted action code shows the progress overlay.
                    fragment.showProgress(true)
                }
            }
            return Unit
        }
    }
