/*
 * Maps integer action ids on the image-to-image screen to UI work: navigation, dialogs, ads, the
 * image picker, and starting or cancelling generation. Each ImageToImageAction is a function
 * object built with a fragment and an id, and calling it runs one branch of invoke. Several ids
 * reach another id by building and invoking a new ImageToImageAction from a callback: 3 leads to
 * 2, 5 to 4, 7 to 6, 11 to 10, 18 to 17, and 9 to 14. The settings and style dialogs both reuse
 * the fragment's shared progressDialog, so each one replaces the other's content view.
 */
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
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ModelsStylesAdapter
import app.ui.callbacks.BottomSheetFragment
import bindings.ArtGeneratorBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment.Companion.startGeneration

/**
 * Implements () -> Any so an instance can be passed wherever a no-argument callback is expected,
 * or invoked directly as ImageToImageAction(fragment, id)().
 */
class ImageToImageAction(
  private val fragment: ImageToImageFragment,
  private val actionId: Int
) : () -> Any {

  /**
   * Any id without its own branch, including negative ids, falls through to updateAdVisibility.
   * Branches ending in a ?.let return an explicit Unit, because a nullable result would not
   * satisfy the non-null Any return type.
   */
  override fun invoke(): Any = when (actionId) {
    0 -> fragment.bindCompose2()
    1 -> {
      val binding = ArtGeneratorBinding.inflate(fragment.layoutInflater)
      fragment.progressDialog.setContentView(binding.root)
      binding.recyclerView.adapter = fragment.modelsStylesAdapter
      // Only the values 1 and 2 change the list type, and any other value leaves the adapter as it
      // was.
      when (Constants.selectionOnModelOrStyle) {
        1 -> {
          ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, true)
        }

        2 -> {
          ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false)
        }
      }

      if (fragment.isFavorite) {
        binding.btnFav.setImageResource(R.drawable.ic_heart_red)
      } else {
        binding.btnFav.setImageResource(R.drawable.ic_heart)
      }

      // Builds FileProvider with fragment, binding and 3, then invokes it on each click, guarded
      // by setOnOneClickListener.
      binding.btnFav.setOnOneClickListener { FileProvider(fragment, binding, 3)() }

      // The dismiss handler is registered before show, so it is already attached when the dialog
      // is first shown.
      fragment.progressDialog.setOnDismissListener(DismissHandler(1, fragment))
      fragment.progressDialog.show()
    }

    2 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_coinsFragment, R.id.coinsFragment)
    3 -> {
      // If the fragment is detached and activity is null, no ad is shown and action 2 never runs.
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(act, R.string.inner_interstitial, {}, { ImageToImageAction(fragment, 2)() })
      }
      Unit
    }

    4 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_helpFragment, R.id.helpFragment)
    5 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(act, R.string.inner_interstitial, {}, { ImageToImageAction(fragment, 4)() })
      }
      Unit
    }

    6 -> fragment.navigateTo(R.id.action_imageToImageFragment_to_settingsFragment, R.id.settingsFragment)
    7 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(act, R.string.inner_interstitial, {}, { ImageToImageAction(fragment, 6)() })
      }
      Unit
    }

    8 -> {
      // Only the designs 1 and 2 navigate, and any other value does nothing.
      when (PremiumConstants.premium_screen_design) {
        1 -> fragment.navigateTo(null, R.id.newPremiumFragment)
        2 -> fragment.navigateTo(null, R.id.newPremiumFragment2)
      }
      Unit
    }
    9 -> {
      // Without storage permission, only the permission request happens, and the picker opens
      // through action 14 only after showEncryptionSheet calls back.
      if (BottomSheetFragment.hasStoragePermission(fragment)) {
        fragment.showEncryptionSheet { ImageToImageAction(fragment, 14)() }
      } else {
        BottomSheetFragment.requestStoragePermissions(fragment)
      }
    }
    10 -> {
      val binding = BottomSheetAdvanceSettingsBinding.inflate(fragment.layoutInflater)
      fragment.progressDialog.setContentView(binding.root)

      val context = fragment.activity
      val seedEdtText: EditText = binding.etSeed

      // With a null activity, the seed heading and field stay visible and the four batch-size
      // buttons get no listeners.
      if (context != null) {
        binding.headingSeed.visibility = View.GONE
        seedEdtText.visibility = View.GONE
        ImageToImageFragment.updateBatchSelection(fragment, binding, context)
        // The first button uses a constructor with a different argument order and no index, while
        // the other three pass indexes 1 to 3.
        binding.noOne.setOnClickListener(BatchSizeClickListener(context, fragment, binding))
        binding.noTwo.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 1))
        binding.noThree.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 2))
        binding.noFour.setOnClickListener(BatchSizeClickListener(fragment, context, binding, 3))
      }
      // Initialize UI with cached values
      val cachedNegativePrompt = Constants.generateImageToImageModel.negative_prompt
      binding.etNegativePrompt.setText(cachedNegativePrompt)
      seedEdtText.setText(Constants.generateImageToImageModel.generation_seed.toString())
      // Counts the trimmed text, so a prompt of "  cat " shows 3.
      binding.tvTextCount.text =
        fragment.requireContext().getString(R.string.text_count).format(
          binding.etNegativePrompt.text.trim().length
        )

      binding.etNegativePrompt.addTextChangedListener(CharCountWatcher(8, binding, fragment))
      seedEdtText.addTextChangedListener(SeedTextWatcher(3))

      // Listeners are attached before progress is assigned, so SliderChangeListener sees the
      // cached steps and scale as programmatic changes whenever they differ from the bar's current
      // value.
      with(binding.seekbarSamplingStep) {
        setOnSeekBarChangeListener(SliderChangeListener(binding, fragment, 0))
      }
      with(binding.seekbarCfgScale) {
        setOnSeekBarChangeListener(SliderChangeListener(binding, fragment, 1))
      }
      binding.seekbarSamplingStep.progress = Constants.generateImageToImageModel.generation_steps
      binding.seekbarCfgScale.progress = Constants.generateImageToImageModel.guidance_scale
      seedEdtText.setText(Constants.generateImageToImageModel.generation_seed.toString())
      // hide sampling method section
      binding.headingSamplingMethod.visibility = View.GONE
      binding.spinnerSamplers.visibility = View.GONE

      // Builds FileProvider with fragment, binding and 2, then invokes it on each click of reset
      // to default.
      binding.tvResetToDefault.setOnOneClickListener { FileProvider(fragment, binding, 2)() }
      fragment.progressDialog.show()
    }

    11 -> {
      fragment.activity?.let { act ->
        InterstitialAdHelper.show(act, R.string.inner_interstitial, {}, { ImageToImageAction(fragment, 10)() })
      }
      Unit
    }


    12 -> {
      // Passes false, while action 17, reached after the rewarded ad, passes true.
      fragment.startGeneration(false)

    }

    13 -> {
      // Clears the chosen image on the view model. If the view model is null, only the visibility
      // call runs.
      fragment.imageToImageViewModel?.imageFile = null
      fragment.setAddImageVisible(false)
    }

    // Opens the system photo picker limited to images.
    14 -> fragment.imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    15 -> {
      fragment.imageToImageViewModel?.let {
        // Cancels the repository's pending call if there is one. With no view model or no call,
        // nothing happens.
        val currentCall = it.repository.cancelableCall
        currentCall?.cancel()
      }
      Unit
    }

    16 -> {
      fragment.navigateTo(R.id.action_imageToImageFragment_to_coinsFragment, R.id.coinsFragment)
    }

    17 -> fragment.startGeneration(true)
    18 -> {
      fragment.activity?.let { activity ->
        AdManager.showRewardedAd(activity, false, {}, { ImageToImageAction(fragment, 17)() }, {}, {})
      }
      Unit
    }

    else -> fragment.updateAdVisibility()
  }
}
