package app.imagetoimage.actions

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.ads.AdManager
import app.ads.InterstitialAdHelper
import app.database.query.AppBarBinding
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.DetailScreenBinding
import app.layout.binding.NoInternetBinding
import app.layout.binding.RatioCardsBinding
import app.layout.binding.StylePickerBinding
import app.ui.CharCountWatcher
import app.ui.handlers.DismissHandler
import app.ui.handlers.SeedTextWatcher
import app.util.ViewUtils
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.google.android.material.card.MaterialCardView
import dialogs.ArtGeneratorBinding
import navigation.hasStoragePermission
import navigation.navigateTo
import navigation.requestStoragePermissions

/**
 * Runs one screen action picked by actionId. Instances are also passed as callbacks, so one action
 * can queue another to run later. For example, action 3 shows an interstitial and hands over
 * action 2, which opens coins after the ad is dismissed. The return type is Any because branches
 * yield a binding, Unit or whatever navigateTo returns.
 */
class ImageToImageAction(
  private val fragment: ImageToImageFragment,
  private val actionId: Int
) : () -> Any {

  /**
   * Any actionId without a branch falls through to updateAdVisibility, so an unknown id still has
   * a visible effect rather than doing nothing.
   */
  override fun invoke(): Any = when (actionId) {
    0 -> fragment.bindCompose2()
    1 -> {
      val binding = ArtGeneratorBinding.inflate(fragment.layoutInflater)
      fragment.progressDialog.setContentView(binding.root)
      binding.recyclerView.adapter = fragment.modelsStylesAdapter
      // Only the values 1 and 2 change the adapter. Any other value leaves the list type the
      // adapter already had.
      when (Constants.selectionOnModelOrStyle) {
        1 -> {
          fragment.modelsStylesAdapter.setListType(isForModels = true)
        }

        2 -> {
          fragment.modelsStylesAdapter.setListType(isForModels = false)
        }
      }

      // The heart icon shows isFavorite as it was when the dialog opened. Later changes are
      // handled by the click action, not here.
      if (fragment.isFavorite) {
        binding.btnFav.setImageResource(R.drawable.ic_heart_red)
      } else {
        binding.btnFav.setImageResource(R.drawable.ic_heart)
      }

      binding.btnFav.setOnOneClickListener(onClick = ImageToImageClickAction(fragment, binding, 3))

      // The dismiss listener is set before show, so no dismissal can slip past it.
      fragment.progressDialog.setOnDismissListener(DismissHandler(fragment, 1))
      fragment.progressDialog.show()
    }

    2 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_coinsFragment, R.id.coinsFragment)
    3 -> {
      // If the fragment is detached, activity is null, so no ad is shown and the follow-up
      // navigation in onDismiss never runs.
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(
          activity = act,
          adIdRes = R.string.inner_interstitial,
          showAlways = false,
          onDismiss = ImageToImageAction(fragment, 2),
          onIapError = {}
        )
      }
      // Gives the branch the value Unit instead of the nullable result of let.
      Unit
    }

    4 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_helpFragment, R.id.helpFragment)
    5 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(
          activity = act,
          adIdRes = R.string.inner_interstitial,
          showAlways = false,
          onDismiss = ImageToImageAction(fragment, 4),
          onIapError = {}
        )
      }
      Unit
    }

    6 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_settingsFragment, R.id.settingsFragment)
    7 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(
          activity = act,
          adIdRes = R.string.inner_interstitial,
          showAlways = false,
          onDismiss = ImageToImageAction(fragment, 6),
          onIapError = {}
        )
      }
      Unit
    }

    8 -> {
      // Only designs 1 and 2 navigate. Any other value leaves the user on this screen.
      when (PremiumConstants.premium_screen_design) {
        1 -> fragment.navigateTo(null, R.id.newPremiumFragment)
        2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)
      }
      Unit
    }
    9 -> {
      // Without permission this only requests it and does not open the picker afterwards. The
      // picker opens through this branch only when permission is already held.
      if (fragment.hasStoragePermission) {
        // Action 14 is the continuation that launches the image picker once the encryption sheet
        // hands control back.
        fragment.showEncryptionSheet(ImageToImageAction(fragment, 14))
      } else {
        fragment.requestStoragePermissions()
      }
    }
    10 -> {
      val binding = BottomSheetAdvanceSettingsBinding.inflate(fragment.layoutInflater)
      fragment.progressDialog.setContentView(binding.root)

      val context = fragment.activity
      val seedEdtText: EditText = binding.etSeed

      // The seed controls are hidden and the batch-size buttons are wired only while an activity
      // is attached. With no activity the sheet still opens, but those buttons have no listeners.
      if (context != null) {
        binding.headingSeed.visibility = View.GONE
        seedEdtText.visibility = View.GONE
        fragment.updateBatchSelection(binding, context)
        binding.noOne.setOnClickListener(BatchSizeClickListener(context, fragment, binding))
        binding.noTwo.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 1))
        binding.noThree.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 2))
        binding.noFour.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 3))
      }
      // Initialize UI with cached values
      val cachedNegativePrompt = Constants.generateImageToImageModel.negative_prompt
      binding.etNegativePrompt.setText(cachedNegativePrompt)
      seedEdtText.setText(Constants.generateImageToImageModel.generation_seed.toString())
      // The count uses the trimmed length, so "  abc " shows as 3.
      binding.tvTextCount.text =
        fragment.requireContext().getString(R.string.text_count).format(
          binding.etNegativePrompt.text.trim().length
        )

      binding.etNegativePrompt.addTextChangedListener(CharCountWatcher(8, binding, fragment))
      seedEdtText.addTextChangedListener(SeedTextWatcher(3))

      // Both listeners are attached before progress is assigned below. The listeners therefore
      // receive the cached values, and labels tied to them start in sync.
      with(binding.seekbarSamplingStep) {
        setOnSeekBarChangeListener(LayoutReadyListener(binding, fragment, 0))
      }
      with(binding.seekbarCfgScale) {
        setOnSeekBarChangeListener(LayoutReadyListener(binding, fragment, 1))
      }
      // SeekBar clamps progress to its range, so a cached value outside the bar's limits is shown
      // at the nearest limit.
      binding.seekbarSamplingStep.progress = Constants.generateImageToImageModel.generation_steps
      binding.seekbarCfgScale.progress = Constants.generateImageToImageModel.guidance_scale
      seedEdtText.setText(Constants.generateImageToImageModel.generation_seed.toString())
      // hide sampling method section
      binding.headingSamplingMethod.visibility = View.GONE
      binding.spinnerSamplers.visibility = View.GONE

      // The reset action gets this sheet's binding, so it acts on the fields just filled from the
      // cached model.
      binding.tvResetToDefault.setOnOneClickListener(onClick = ImageToImageClickAction(fragment, binding, 2))
      fragment.progressDialog.show()
    }

    11 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(
          activity = act,
          adIdRes = R.string.inner_interstitial,
          showAlways = false,
          onDismiss = ImageToImageAction(fragment, 10),
          onIapError = {}
        )
      }
      Unit
    }


    12 -> {
      // Starts generation with canGenerate set to false. Action 17 is the path that passes true.
      fragment.startGeneration(canGenerate = false)

    }

    13 -> {
      // Clearing the view model's currentCall comes before hiding the add-image area. If the view
      // model is null, only the visibility changes.
      fragment.imageToImageViewModel?.currentCall = null
      fragment.setAddImageVisible(false)
    }

    14 -> fragment.pickImageLauncher.a(com.bumptech.glide.d_2.b())
    15 -> {
      fragment.imageToImageViewModel?.let {
        // Cancels only when a call is in flight. A null view model or a null call leaves nothing
        // to cancel.
        val currentCall = it.callState.cancelableCall
        currentCall?.cancel()
      }
      Unit
    }

    16 -> {
      fragment.navigateTo(R.id.action_imageToImageFragment_to_coinsFragment, R.id.coinsFragment)
    }

    17 -> fragment.startGeneration(canGenerate = true)
    // Action 17 is queued as onAdWatched, so generation with canGenerate true starts only after an
    // ad is watched. If the activity is missing, nothing happens.
    18 -> {
      fragment.activity?.let { activity ->
        AdManager.showWithLoading(
          activity = activity,
          isSubs = false,
          fetchAndShowAd = {},
          onAdWatched = ImageToImageAction(fragment, 17),
          onIapError = {},
          onAdsDisabled = {}
        )
      }
      Unit
    }

    else -> fragment.updateAdVisibility()
  }
}

/**
 * Builds the screen binding by hand from fragment_image_to_image. Each required view is looked up
 * recursively and throws a NullPointerException that names the missing resource. A view of the
 * wrong type throws a ClassCastException from the cast instead.
 */
internal fun ImageToImageFragment.bindCompose2(): DetailScreenBinding {
  // Inflates with a null parent and attachToRoot false. The root's layout params are therefore not
  // resolved against any container, and the caller decides where to attach it.
  val root = layoutInflater.inflate(R.layout.fragment_image_to_image, null, false)

  val appbarView = ViewUtils.findViewByIdRecursive(R.id.appbar, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.appbar)
    )

  // The appbar is bound first, so a layout without it fails before any other lookup runs.
  val appbar = AppBarBinding.bind(appbarView)

  val publicViewView = ViewUtils.findViewByIdRecursive(
    R.id.aspect_ratio_layout, root
  ) ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.aspect_ratio_layout)
  )

  // The binding result is not kept, but the lookup still makes the layout fail fast when the ratio
  // section is absent.
  RatioCardsBinding.bind(publicViewView)

  val btnAdvanceSettings: ConstraintLayout = ViewUtils.findViewByIdRecursive(
    R.id.btn_advance_settings, root
  ) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_advance_settings)
    )

  val btnCross: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.btn_cross, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_cross)
    )

  val btnGenerate: MaterialCardView = ViewUtils.findViewByIdRecursive(
    R.id.btn_generate, root
  ) as MaterialCardView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.btn_generate)
    )

  val clBtnGenerate: ConstraintLayout = ViewUtils.findViewByIdRecursive(
    R.id.cl_btn_generate, root
  ) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.cl_btn_generate)
    )

  val dummyViewFroKeyboard = ViewUtils.findViewByIdRecursive(R.id.dummyViewFroKeyboard, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.dummyViewFroKeyboard)
    )

  // The prompt views below are searched only inside this subtree. A matching id elsewhere in root
  // is never picked up.
  val enterPromptView = ViewUtils.findViewByIdRecursive(R.id.enter_prompt_layout, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.enter_prompt_layout)
    )

  // ==================== START BINDING ENTERPROMPT ==================== //
  val btnClearPrompt = ViewUtils.findViewByIdRecursive(R.id.btn_clear_prompt, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_clear_prompt)
    )

  val btnMic = ViewUtils.findViewByIdRecursive(R.id.btn_mic, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_mic)
    )

  val btnPromptGenerator = ViewUtils.findViewByIdRecursive(R.id.btn_prompt_generator, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_prompt_generator)
    )

  val btnSurprisePrompt = ViewUtils.findViewByIdRecursive(R.id.btn_surprise_prompt, enterPromptView) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.btn_surprise_prompt)
    )

  val etPrompt = ViewUtils.findViewByIdRecursive(R.id.et_prompt, enterPromptView) as EditText?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.et_prompt)
    )

  val groupNoPrompt = ViewUtils.findViewByIdRecursive(R.id.group_no_prompt, enterPromptView) as Group?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.group_no_prompt)
    )

  val groupWithPrompt = ViewUtils.findViewByIdRecursive(R.id.group_with_prompt, enterPromptView) as Group?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.group_with_prompt)
    )

  val headingAddPrompt = ViewUtils.findViewByIdRecursive(R.id.heading_add_prompt, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.heading_add_prompt)
    )

  val headingHistory = ViewUtils.findViewByIdRecursive(R.id.heading_history, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.heading_history)
    )

  val layoutAddPrompt = ViewUtils.findViewByIdRecursive(R.id.layout_add_prompt, enterPromptView) as ConstraintLayout?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.layout_add_prompt)
    )

  val tvEnterPrompt = ViewUtils.findViewByIdRecursive(R.id.tv_enter_prompt, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_enter_prompt)
    )

  val tvPromptDesc = ViewUtils.findViewByIdRecursive(R.id.tv_prompt_desc, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_prompt_desc)
    )

  val tvTextCount = ViewUtils.findViewByIdRecursive(R.id.tv_text_count, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_text_count)
    )

  val tvTextCountPlaceholder = ViewUtils.findViewByIdRecursive(R.id.tv_text_count_placeholder, enterPromptView) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        enterPromptView.resources.getResourceName(R.id.tv_text_count_placeholder)
    )

  // Asserts that the prompt container is a ConstraintLayout and throws a ClassCastException if it
  // is not.
  enterPromptView as ConstraintLayout

  // The prompt binding starts empty and is filled field by field. Any field not assigned here
  // keeps whatever value the constructor gave it.
  val enterPrompt = StylePickerBinding(0)
  enterPrompt.btnClearPrompt = btnClearPrompt
  enterPrompt.btnMic = btnMic
  enterPrompt.btnPromptGenerator = btnPromptGenerator
  enterPrompt.btnSurprisePrompt = btnSurprisePrompt
  enterPrompt.etPrompt = etPrompt
  enterPrompt.groupNoPrompt = groupNoPrompt
  enterPrompt.groupWithPrompt = groupWithPrompt
  enterPrompt.headingHistory = headingHistory
  enterPrompt.layoutAddPrompt = layoutAddPrompt
  enterPrompt.tvEnterPrompt = tvEnterPrompt
  enterPrompt.tvTextCount = tvTextCount
  enterPrompt.tvTextCountPlaceholder = tvTextCountPlaceholder
  // ==================== END BINDING ENTERPROMPT ==================== //

  val groupWithAd: LinearLayout = ViewUtils.findViewByIdRecursive(
    R.id.group_with_ad, root
  ) as LinearLayout?
    ?: throw NullPointerException("Missing required view with ID: " +
      root.resources.getResourceName(R.id.group_with_ad))

  val groupWithCoins: Group = ViewUtils.findViewByIdRecursive(
    R.id.group_with_coins, root
  ) as Group?
    ?: throw NullPointerException("Missing required view with ID: " +
      root.resources.getResourceName(R.id.group_with_coins))

  val guideline: Guideline = ViewUtils.findViewByIdRecursive(
    R.id.guideline, root
  ) as Guideline? ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.guideline)
  )

  val imageView13 = ViewUtils.findViewByIdRecursive(R.id.imageView13, root) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.imageView13)
    )

  val ivAdd: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add)
    )

  val ivAddImage: ImageFilterView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add_image, root
  ) as ImageFilterView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add_image)
    )

  val ivAddImageBackground: ImageFilterView = ViewUtils.findViewByIdRecursive(
    R.id.iv_add_image_background, root
  ) as ImageFilterView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_add_image_background)
    )

  val ivAdvancePremium: ImageView = ViewUtils.findViewByIdRecursive(
    R.id.iv_advance_premium, root
  ) as ImageView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.iv_advance_premium)
    )

  val modelsStylesLayoutView = ViewUtils.findViewByIdRecursive(R.id.models_styles_layout, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.models_styles_layout)
    )

  // Delegates to the style picker binding for the models and styles section found above.
  val modelsStylesLayout = modelsStylesLayoutView.let { modelsStylesBinding ->
    StylePickerBinding.bindStylePicker(modelsStylesBinding)
  }

  val nativeContainerView = ViewUtils.findViewByIdRecursive(R.id.native_container, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.native_container)
    )

  // Wraps the native ad container in its item binding so ad code can reach its child views.
  val nativeContainer = nativeContainerView.let { nativeContainerBinding ->
    AdItemBinding.bind(nativeContainerBinding)
  }

  val noInternetContainerView = ViewUtils.findViewByIdRecursive(R.id.no_internet_container, root)
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.no_internet_container)
    )

  // Wraps the offline container in its own binding, kept in the returned screen binding.
  val noInternetContainer = noInternetContainerView.let { noInternetContainerBinding ->
    NoInternetBinding.bind(noInternetContainerBinding)
  }

  val scrollView: ScrollView = ViewUtils.findViewByIdRecursive(
    R.id.scrollView, root
  ) as ScrollView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.scrollView)
    )

  val tvAdd: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_add, root
  ) as TextView?
    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_add))

  val tvCost: TextView = ViewUtils.findViewByIdRecursive(R.id.tv_cost, root) as TextView? ?: throw NullPointerException(
    "Missing required view with ID: " +
      root.resources.getResourceName(R.id.tv_cost)
  )

  val tvCostHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_cost_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_cost_heading)
    )

  val tvGenWithAd: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_gen_with_ad, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_gen_with_ad)
    )

  val tvGenerateHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_generate_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_generate_heading)
    )

  val tvModelStyleHeading: TextView = ViewUtils.findViewByIdRecursive(
    R.id.tv_model_style_heading, root
  ) as TextView?
    ?: throw NullPointerException(
      "Missing required view with ID: " +
        root.resources.getResourceName(R.id.tv_model_style_heading)
    )

  // The arguments are positional and must follow the constructor order of DetailScreenBinding
  // exactly. Swapping two of the same type would compile but bind the wrong views. Root must be a
  // ConstraintLayout or the cast throws.
  return DetailScreenBinding(
    root as ConstraintLayout,
    appbar,
    btnAdvanceSettings,
    btnCross,
    btnGenerate,
    clBtnGenerate,
    dummyViewFroKeyboard,
    enterPrompt,
    groupWithAd,
    groupWithCoins,
    ivAdd,
    ivAddImage,
    ivAddImageBackground,
    modelsStylesLayout,
    nativeContainer,
    noInternetContainer,
    scrollView,
    tvAdd,
    tvCost
  )
}
