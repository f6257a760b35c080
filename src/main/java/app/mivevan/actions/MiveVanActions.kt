/*
 * Runs one numbered user-interface action per instance: invoke() switches on actionId and either
 * builds and returns a view binding or dialog, or acts on the fragment and returns Unit. Actions
 * chain by creating a new MiveVanActions with another id and calling it at once. For example, id 8
 * reaches the gallery picker of id 7 through a permission check, and ids 11, 13 and 15 reach
 * navigation ids 10, 12 and 14 through an interstitial ad. The clear-history flow also chains: the
 * history sheet built in the else branch runs id 28, which dismisses that sheet and shows a
 * confirm dialog whose buttons run ids 26 and 27. The generation settings shown in the advanced
 * sheet (id 24) are read from Constants.generateImageModel, and all dialogs belong to the
 * fragment.
 */
package app.mivevan.actions

import app.ui.CharCountWatcher
import app.ui.handlers.SamplerSelectedHandler
import app.ui.handlers.SeedTextWatcher
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.NoInternetBinding
import app.layout.binding.SearchPanelBinding
import app.database.query.AppBarBinding
import app.database.query.BottomSheetPromptHistoryBinding
import com.dorlania.ai.image.generator.art.generator.databinding.DialogConfirmBinding
import app.billing.BillingManager
import app.ads.InterstitialAdHelper
import app.io.CompatUtils
import app.listeners.PromptHelperListener
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * Wraps one numbered UI action of MiveVanFragment as a no-argument function, so a listener
 * can hold a reference and run it later. The id decides what invoke() does and what it returns.
 */
class MiveVanActions(
    val fragment: MiveVanFragment,
    val actionId: Int
) : () -> Any? {

    companion object {
        // Highlights the tab matching the current batch size and resets the others.
        @JvmStatic
        fun styleBatchSizeTabs(
            binding: BottomSheetAdvanceSettingsBinding,
            fragment: MiveVanFragment,
            context: Context
        ) {
            // Premium users lose the crown badges on the two-, three- and four-image tabs; this
            // method only ever sets them GONE, so for other users they keep whatever visibility
            // the layout gives them.
            if (BillingManager.isPremium) {
                binding.crownTwo.visibility = View.GONE
                binding.crownFour.visibility = View.GONE
                binding.crownThree.visibility = View.GONE
            }
            // Dismisses the soft keyboard on each repaint, so it does not stay over the sheet
            // while the tabs change.
            fragment.hideKeyboard()
            // All four tabs are reset to the unselected drawable and text colour before one is
            // highlighted, so after a change only the new tab looks selected, not the old and new
            // together.
            binding.noOne.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_unselected))
            binding.noOne.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.noTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_unselected))
            binding.noTwo.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.noThree.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_unselected))
            binding.noThree.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            binding.noFour.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_unselected))
            binding.noFour.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            // Only batch sizes 1 to 4 match a tab; any other value, such as 0 or 5, leaves every
            // tab in the unselected style.
            when (Constants.generateImageModel.batch_size) {
                1 -> {
                    binding.noOne.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_selected))
                    binding.noOne.setTextColor(ContextCompat.getColor(context, R.color.always_white))
                }

                2 -> {
                    binding.noTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_selected))
                    binding.noTwo.setTextColor(ContextCompat.getColor(context, R.color.always_white))
                }

                3 -> {
                    binding.noThree.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_selected))
                    binding.noThree.setTextColor(ContextCompat.getColor(context, R.color.always_white))
                }

                4 -> {
                    binding.noFour.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_selected))
                    binding.noFour.setTextColor(ContextCompat.getColor(context, R.color.always_white))
                }
            }
        }
    }

    /**
     * Ids 0 to 6 and 19 return early with their own result; every other branch falls through to
     * the Unit at the end, so callers get a usable value only from those ids.
     */
    override fun invoke(): Any? {
        // Ids outside 0 to 28, negatives included, reach the else branch and build the
        // prompt-history sheet.
        when (actionId) {
            0 -> {
                // Inflates fragment_art_generator with a null parent and attachToRoot false, so
                // the tree is detached; each child the binding needs is then looked up by id.
                val root = fragment.getLayoutInflater()
                    .inflate(R.layout.fragment_art_generator, null, false)
                val toolbar = root.findViewById<View>(R.id.appbar)
                // Each lookup throws a NullPointerException naming the resource id when the layout
                // lacks that view, so a layout change fails here rather than later inside the
                // binding.
                if (toolbar == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.appbar)
                    )
                }
                // The app bar gets its own nested binding, built from the toolbar view that was
                // just checked.
                val appBarBinding = AppBarBinding.bind(toolbar)
                val btnDeleteText = root.findViewById<View>(R.id.btn_clear_prompt)
                if (btnDeleteText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.btn_clear_prompt)
                    )
                }
                val constraintLayout2 = root.findViewById<View>(R.id.constraintLayout2)
                if (constraintLayout2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.constraintLayout2)
                    )
                }
                val editText =
                    root.findViewById<View>(R.id.et_prompt_tutorial) as EditText?
                if (editText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.et_prompt_tutorial)
                    )
                }
                val btnMicText = root.findViewById<View>(R.id.imageView17)
                if (btnMicText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.imageView17)
                    )
                }
                val errorState = root.findViewById<View>(R.id.no_internet_container)
                if (errorState == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.no_internet_container)
                    )
                }
                // The no-internet container gets a nested binding in the same way as the app bar.
                val noInternetBinding = NoInternetBinding.bind(errorState)
                // The cast to Group? runs before the null check, so a view of another type under
                // this id throws ClassCastException instead of the NullPointerException below.
                val linearLayout =
                    root.findViewById<View>(R.id.notification_group) as Group?
                if (linearLayout == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.notification_group)
                    )
                }
                val viewTemp = root.findViewById<View>(R.id.notification_margin)
                if (viewTemp == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.notification_margin)
                    )
                }
                val promptTutorial =
                    root.findViewById<View>(R.id.prompt_tutorial) as ConstraintLayout?
                if (promptTutorial == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.prompt_tutorial)
                    )
                }
                val noData =
                    root.findViewById<View>(R.id.rv_art_generator) as RecyclerView?
                if (noData == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.rv_art_generator)
                    )
                }
                // The tutorial holder is a ViewStub and is handed to the binding without being
                // inflated.
                val tvEmptyPrompt =
                    root.findViewById<View>(R.id.tutorialViewHolder) as ViewStub?
                if (tvEmptyPrompt == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources()
                                .getResourceName(R.id.tutorialViewHolder)
                    )
                }
                val confirmText =
                    root.findViewById<View>(R.id.tv_allow) as TextView?
                if (confirmText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.tv_allow)
                    )
                }
                val confirmText2 =
                    root.findViewById<View>(R.id.tv_enhance_prompt_tutorial) as TextView?
                if (confirmText2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources()
                                .getResourceName(R.id.tv_enhance_prompt_tutorial)
                    )
                }
                val confirmText4 = root.findViewById<View>(R.id.tv_enter_prompt_tutorial)
                if (confirmText4 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources()
                                .getResourceName(R.id.tv_enter_prompt_tutorial)
                    )
                }
                val artModelSettings = root.findViewById<View>(R.id.tv_nT)
                if (artModelSettings == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.tv_nT)
                    )
                }
                val txtSpeechInput =
                    root.findViewById<View>(R.id.tv_notification_permission) as TextView?
                if (txtSpeechInput == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources()
                                .getResourceName(R.id.tv_notification_permission)
                    )
                }
                // These last two lookups use the elvis form, which throws the same exception as
                // the explicit checks above.
                val muted =
                    root.findViewById<View>(R.id.view3)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                root.getResources().getResourceName(R.id.view3)
                        )
                val buyPremiumBtn =
                    root.findViewById<View>(R.id.buy_premium_btn) as MaterialCardView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                root.getResources().getResourceName(R.id.buy_premium_btn)
                        )
                // The root is cast to ConstraintLayout, so the layout's top-level view must be
                // one; the arguments are positional and must follow the SearchPanelBinding
                // constructor order.
                return SearchPanelBinding(
                    root as ConstraintLayout,
                    appBarBinding,
                    editText,
                    noInternetBinding,
                    linearLayout,
                    viewTemp,
                    promptTutorial,
                    noData,
                    tvEmptyPrompt,
                    confirmText,
                    confirmText2,
                    txtSpeechInput,
                    muted,
                    buyPremiumBtn
                )
            }

            // Ids 1 to 6 each return a new BottomSheetDialog in the BottomSheetDialog style;
            // requireContext() throws IllegalStateException when the fragment is not attached.
            1 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            2 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            3 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            4 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            5 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            6 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }

            7 -> {
                val galleryIntent = Intent("android.intent.action.GET_CONTENT")
                galleryIntent.type = "image/*"
                fragment.startActivityForResult(galleryIntent, 0)
            }

            8 -> {
                // Passes action 7 as the callback, so the picker opens only if checkPermission
                // calls that callback.
                fragment.checkPermission { MiveVanActions(fragment, 7)() }
            }

            9 -> {
                // Cancels the generation call in progress, if any; a null view model or a null
                // generateCall makes this a no-op.
                val generateImageViewModel = fragment.viewModel
                if (generateImageViewModel != null) {
                    val repo = generateImageViewModel.repository
                    val generateCall = repo.generateCall
                    if (generateCall != null) {
                        generateCall.cancel()
                    }
                }
            }

            10 -> {
                // navigateTo takes the navigation action id and then the destination id; ids 12
                // and 14 follow the same pattern for help and settings.
                fragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment)
            }

            11 -> {
                // Sends the event first, then shows an interstitial whose first callback runs
                // action 10, so the coins screen is reached through the ad helper. When the
                // fragment has no activity, nothing after the event is done.
                fragment.sendAnalyticsEvent("coins_on_home_page")
                val activity = fragment.activity
                if (activity != null) {
                    InterstitialAdHelper.show(activity, R.string.inner_interstitial, { MiveVanActions(fragment, 10)() }, NoOpUnitFunction.NOOP_1)
                }
            }

            12 -> {
                fragment.navigateTo(R.id.action_miveVanFragment_to_helpFragment, R.id.helpFragment)
            }

            13 -> {
                // Same shape as action 11, with action 12 as the callback.
                fragment.sendAnalyticsEvent("help_on_main_page")
                val activity = fragment.activity
                if (activity != null) {
                    InterstitialAdHelper.show(activity, R.string.inner_interstitial, { MiveVanActions(fragment, 12)() }, NoOpUnitFunction.NOOP_2)
                }
            }

            14 -> {
                fragment.navigateTo(R.id.action_miveVanFragment_to_settingFragment, R.id.settingsFragment)
            }

            15 -> {
                // Same shape as action 11, with action 14 as the callback.
                fragment.sendAnalyticsEvent("settings_button_click")
                val activity = fragment.activity
                if (activity != null) {
                    InterstitialAdHelper.show(activity, R.string.inner_interstitial, { MiveVanActions(fragment, 14)() }, NoOpUnitFunction.NOOP_3)
                }
            }

            16 -> {
                fragment.sendAnalyticsEvent("premium_screen_on_main_page")
                // The event is sent before the premium screen opens, so it is recorded even if
                // opening throws.
                fragment.openPremiumScreen()
            }

            17 -> {
                fragment.sendAnalyticsEvent("Inspiration_cancel")
                // The event is sent before the fragment's inspirationDialog is dismissed.
                fragment.inspirationDialog.dismiss()
            }

            18 -> {
                // Cancels the prompt request rather than the generation request; action 22 repeats
                // this exactly.
                val generateImageViewModd = fragment.viewModel
                if (generateImageViewModd != null) {
                    val repo2 = generateImageViewModd.repository
                    val promptCall = repo2.promptCall
                    if (promptCall != null) {
                        promptCall.cancel()
                    }
                }
            }

            19 -> {
                val naviBar = fragment.binding.tutorialViewHolder
                // GONE, so the tutorial stub is removed from layout, not just made
                // invisible.
                naviBar.visibility = View.GONE
                val mainActivity = fragment.activity
                // The host is cast to MainActivity, which throws ClassCastException under any
                // other activity. The result is Unit when full-screen mode was updated and null
                // when the fragment had no activity.
                if (mainActivity != null) {
                    (mainActivity as MainActivity).updateFullScreen(true, false)
                    return Unit
                }
                return null
            }

            20 -> {
                // Stores false through setCanShow30TrialDialog; action 23 does the same and also
                // marks the adapter's tutorial as open.
                fragment.preferences.setCanShow30TrialDialog(false)
            }

            21 -> {
                // Same request as action 7, also with request code 0, so results from the two
                // actions cannot be told apart by request code.
                val galleryIntent = Intent("android.intent.action.GET_CONTENT")
                galleryIntent.type = "image/*"
                fragment.startActivityForResult(galleryIntent, 0)
            }

            22 -> {
                val generateImageViewModd2 = fragment.viewModel
                if (generateImageViewModd2 != null) {
                    val repo3 = generateImageViewModd2.repository
                    val promptCall2 = repo3.promptCall
                    if (promptCall2 != null) {
                        promptCall2.cancel()
                    }
                }
            }

            23 -> {
                fragment.preferences.setCanShow30TrialDialog(false)
                val adapter = fragment.adapter
                adapter.setTutorialOpen(true)
            }

            24 -> {
                // Inflates a new advanced-settings sheet on each run and puts it into the
                // fragment's loading dialog; setContentView replaces any views from an earlier
                // run.
                val ViewBinding = BottomSheetAdvanceSettingsBinding.inflate(
                    fragment.getLayoutInflater()
                )
                fragment.getLoadingDialog().setContentView(ViewBinding.root)
                // Selecting these text views lets marquee ellipsizing scroll, if the layout sets
                // it.
                ViewBinding.tvModelStyleHeading.isSelected = true
                ViewBinding.tvResetToDefault.isSelected = true
                val requireActivity = fragment.activity
                // Tab styling and the four tab listeners are set only when the fragment has an
                // activity; without one, the tabs keep the layout's look and get no click
                // handlers, while the rest of the sheet is still set up.
                if (requireActivity != null) {
                    styleBatchSizeTabs(
                        ViewBinding,
                        fragment,
                        requireActivity
                    )
                    // The last argument is the tab index, 0 to 3, one less than the batch size
                    // that styleBatchSizeTabs matches to the same tab; for example, noTwo gets
                    // index 1 and is highlighted for batch size 2.
                    ViewBinding.noOne.setOnClickListener(
                        BatchSizeClickListener(
                            fragment,
                            requireActivity,
                            ViewBinding,
                            0
                        )
                    )
                    ViewBinding.noTwo.setOnClickListener(
                        BatchSizeClickListener(
                            fragment,
                            requireActivity,
                            ViewBinding,
                            1
                        )
                    )
                    ViewBinding.noThree.setOnClickListener(
                        BatchSizeClickListener(
                            fragment,
                            requireActivity,
                            ViewBinding,
                            2
                        )
                    )
                    ViewBinding.noFour.setOnClickListener(
                        BatchSizeClickListener(
                            fragment,
                            requireActivity,
                            ViewBinding,
                            3
                        )
                    )
                }
                // These first writes happen before CharCountWatcher and SeedTextWatcher are
                // attached, so neither watcher sees them.
                ViewBinding.etNegativePrompt.setText(Constants.generateImageModel.negative_prompt)
                ViewBinding.etSeed.setText(
                    Constants.generateImageModel.generation_seed.toString()
                )
                ViewBinding.etSeed
                    .setOnFocusChangeListener(FocusTrackingListener(fragment, 1))
                // The count is taken from the trimmed negative prompt, so "  cat " counts as 3,
                // and is formatted into the text_count string.
                val textCountFormat = fragment.requireContext().getString(R.string.text_count)
                ViewBinding.tvTextCount.setText(
                    String.format(textCountFormat, ViewBinding.etNegativePrompt.getText().trim().length)
                )
                ViewBinding.etNegativePrompt
                    .setOnFocusChangeListener(FocusTrackingListener(fragment, 2))
                ViewBinding.etNegativePrompt
                    .addTextChangedListener(CharCountWatcher(5, ViewBinding, fragment))
                ViewBinding.etSeed.addTextChangedListener(SeedTextWatcher(2))
                // The minimum is set through CompatUtils only when SDK_INT is greater than 26;
                // otherwise the bar keeps its default minimum.
                if (Build.VERSION.SDK_INT > 26) {
                    CompatUtils.setMinEighteen(ViewBinding.seekbarSamplingStep)
                }
                // Max is set before progress, so the stored step count is clamped to 40 rather
                // than the default 100; for example, a stored 50 shows as 40.
                ViewBinding.seekbarSamplingStep.setMax(40)
                ViewBinding.seekbarSamplingStep
                    .setOnSeekBarChangeListener(SeekBarChangeListener(fragment, ViewBinding, 0))
                if (Build.VERSION.SDK_INT > 26) {
                    CompatUtils.setMinSix(ViewBinding.seekbarCfgScale)
                }
                // Likewise the CFG scale bar tops out at 10, so a stored guidance_scale of 12
                // would show as 10.
                ViewBinding.seekbarCfgScale.setMax(10)
                ViewBinding.seekbarCfgScale
                    .setOnSeekBarChangeListener(SeekBarChangeListener(fragment, ViewBinding, 1))
                // Progress is set after the change listeners are attached, so
                // SeekBarChangeListener also receives these initial values, with fromUser false.
                ViewBinding.seekbarSamplingStep.setProgress(Constants.generateImageModel.generation_steps)
                ViewBinding.seekbarCfgScale.setProgress(Constants.generateImageModel.guidance_scale)
                // This second seed write happens after SeedTextWatcher is attached, so that
                // watcher does see it.
                ViewBinding.etSeed.setText(Constants.generateImageModel.generation_seed.toString())

                val arrList = Constants.samplersList
                // Spinner positions follow the order of Constants.samplersList, since the titles
                // are mapped one-to-one in that order.
                val mappedList = arrList.map {
                    val samplersData = it
                    samplersData.title
                }
                val arrayAdapter = ArrayAdapter(
                    fragment.requireContext(),
                    R.layout.row_samplers_textview,
                    mappedList
                )
                // The selection listener is attached before the adapter and setSelection, so the
                // initial selection can reach SamplerSelectedHandler.
                ViewBinding.spinnerSamplers
                    .setOnItemSelectedListener(SamplerSelectedHandler(fragment, 1))
                arrayAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
                )
                val spinner = ViewBinding.spinnerSamplers
                spinner.setAdapter(arrayAdapter)
                Log.i(
                    "check_sampling_methods",
                    "sampler Name: " + Constants.generateImageModel.sampler_name
                )
                val spinnerList: List<String?> = mappedList
                // indexOf returns -1 when sampler_name matches no title, and that value is passed
                // to setSelection unchanged.
                val indexOfSamp = spinnerList.indexOf(Constants.generateImageModel.sampler_name)
                ViewBinding.spinnerSamplers.setSelection(indexOfSamp)
                // Reset uses tooltip id 4, while the four headings use ids 0 to 3 in the order
                // method, step, CFG scale, seed.
                ViewBinding.tvResetToDefault
                    .setOnOneClickListener(action = SamplingTooltipAction(fragment, ViewBinding, 4))
                ViewBinding.headingSamplingMethod
                    .setOnOneClickListener(action = SamplingTooltipAction(fragment, ViewBinding, 0))
                ViewBinding.headingSamplingStep
                    .setOnOneClickListener(action = SamplingTooltipAction(fragment, ViewBinding, 1))
                ViewBinding.headingCfgScale
                    .setOnOneClickListener(action = SamplingTooltipAction(fragment, ViewBinding, 2))
                ViewBinding.headingSeed
                    .setOnOneClickListener(action = SamplingTooltipAction(fragment, ViewBinding, 3))
                // Each run sets a new dismiss listener on the loading dialog, replacing the one
                // from any earlier run.
                fragment.getLoadingDialog()
                    .setOnDismissListener(MiveVanDismissListener(fragment, 0))

                // The dialog is shown only after its content and all listeners are in place.
                fragment.getLoadingDialog()
                    .show()
            }

            25 -> {
                // Sends the event, finishes every activity in this task when the fragment is
                // attached, then exitProcess(0) ends the process whether or not an activity was
                // found. No code after exitProcess runs.
                fragment.sendAnalyticsEvent("app_exit")
                val core = fragment.activity
                if (core != null) {
                    core.finishAffinity()
                }
                exitProcess(0)
            }

            26 -> {
                // Clearing history runs on the dispatcher Dispatchers.IO in a new scope that is not tied to
                // the fragment lifecycle, so it keeps running after the view is gone.
                CoroutineScope(Dispatchers.IO).launch { fragment.clearHistory() }
            }

            27 -> {
                // The exit dialog is dismissed before showInterstitialAd is called.
                fragment.exitDialog.dismiss()
                fragment.showInterstitialAd()
            }

            28 -> {
                // Dismisses errorDialog, which holds the history sheet from the else branch; the
                // confirm dialog is built and shown only when isExitDialogEnabled is true.
                fragment.errorDialog.dismiss()
                if (fragment.isExitDialogEnabled) {
                    // A new confirm layout is inflated on each run and set as the content of
                    // exitDialog, so its buttons always get fresh listeners.
                    val stopBall = DialogConfirmBinding.inflate(fragment.getLayoutInflater())

                    fragment.exitDialog
                        .setContentView(stopBall.root as ConstraintLayout)
                    // The positive button runs action 26 to clear history, and the negative button
                    // runs action 27, which dismisses this dialog and shows an interstitial.
                    val btnPositive = stopBall.btnClearAll as MaterialButton
                    btnPositive.setOnOneClickListener { MiveVanActions(fragment, 26)() }
                    val btnNegative = stopBall.btnCancel as MaterialButton
                    btnNegative.setOnOneClickListener { MiveVanActions(fragment, 27)() }
                    val history = fragment.exitDialog
                    // The window background is made transparent, so only the inflated layout's own
                    // background is drawn; the safe call skips this when no window is returned.
                    val window = history.getWindow()
                    window?.setBackgroundDrawableResource(
                        android.R.color.transparent
                    )
                    fragment.exitDialog
                        .show()
                }
            }

            else -> {
                // Any other id inflates the prompt-history sheet and checks each child in the same
                // way as action 0, then installs the sheet in errorDialog.
                val root = fragment.getLayoutInflater()
                    .inflate(R.layout.bottom_sheet_prompt_history, null, false)

                val drawText = root.findViewById<View>(R.id.bottom_sheet_bar)
                if (drawText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.bottom_sheet_bar)
                    )
                }
                val appBarFAQ =
                    root.findViewById<View>(R.id.divider)
                if (appBarFAQ == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.divider)
                    )
                }
                val faqEdit = root.findViewById<View>(R.id.group_no_history) as Group?
                if (faqEdit == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.group_no_history)
                    )
                }
                val editLeftGuideline =
                    root.findViewById<View>(R.id.guid_line) as Guideline?
                if (editLeftGuideline == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.guid_line)
                    )
                }
                val cancelText2 =
                    root.findViewById<View>(R.id.history_bottom_desc) as TextView?
                if (cancelText2 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.history_bottom_desc)
                    )
                }
                val btnEmojiStickers =
                    root.findViewById<View>(R.id.no_history_anim) as LottieAnimationView?

                if (btnEmojiStickers == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.no_history_anim)
                    )
                }
                val appbarShadow =
                    root.findViewById<View>(R.id.rv_prompt_history) as RecyclerView?
                if (appbarShadow == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.rv_prompt_history)
                    )
                }
                val confirmText =
                    root.findViewById<View>(R.id.tv_clear_history) as TextView?
                if (confirmText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.tv_clear_history)
                    )
                }
                val confirmText3 =
                    root.findViewById<View>(R.id.tv_model_style_heading) as TextView?
                if (confirmText3 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.tv_model_style_heading)
                    )
                }
                val confirmText5 =
                    root.findViewById<View>(R.id.tv_no_history_found) as TextView?
                if (confirmText5 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            root.getResources().getResourceName(R.id.tv_no_history_found)
                    )
                }
                // Eight views go into the binding; the root must be a ConstraintLayout or the cast
                // throws.
                val tinyLoggerRepository =
                    BottomSheetPromptHistoryBinding(
                        root as ConstraintLayout,
                        drawText,
                        appBarFAQ,
                        faqEdit,
                        cancelText2,
                        appbarShadow,
                        confirmText,
                        confirmText3
                    )
                fragment.errorDialog
                    .setContentView(root)

                // The fragment's miveVanHistoryPromptAdapter is shared: it is attached to the new
                // list, and its listener is replaced with a PromptHelperListener on each run.
                appbarShadow.setAdapter(fragment.miveVanHistoryPromptAdapter)
                // As in the advanced sheet, selecting these text views lets marquee text scroll,
                // if the layout sets it.
                confirmText3.setSelected(true)
                confirmText.setSelected(true)
                fragment.miveVanHistoryPromptAdapter.listener = PromptHelperListener(fragment)
                val instance = fragment.errorDialog
                val window2 = instance.getWindow()
                window2?.setBackgroundDrawableResource(
                    android.R.color.transparent
                )
                // History is loaded asynchronously on Dispatchers.IO after the sheet's views are wired. The
                // coroutine receives the binding so it can fill the list or the empty state.
                CoroutineScope(Dispatchers.IO).launch { fragment.loadGenerateImageHistory(tinyLoggerRepository) }
                // Tapping the clear-history text runs action 28, which closes this sheet and, when
                // the exit dialog is enabled, asks for confirmation before action 26 clears
                // history.
                confirmText.setOnOneClickListener { MiveVanActions(fragment, 28)() }
            }
        }
        return Unit
    }
}
