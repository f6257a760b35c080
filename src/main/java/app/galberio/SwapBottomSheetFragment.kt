/*
 * Serves as a base fragment for screens that gather images for a face swap and show related bottom
 * sheets. A picked image is copied into a new cache file. It is then published to the shared view
 * model as either the target or the reference file, depending on isPrimaryTarget. The view model
 * is fetched from MainActivity in onViewCreated, and until then every write through it is skipped
 * by the null-safe calls. One lazily built BottomSheetDialog holds both the loading sheet and the
 * upload prompt.
 */
package app.galberio

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.billing.BillingManager
import config.AdConfig2
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.callbacks.BottomSheetFragment
import app.layout.binding.SwapLoadingSheetBinding
import app.util.misc.MixedHelpers
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class SwapBottomSheetFragment : HiltBaseFragment() {
    /**
     * This stays null if the host activity is not a MainActivity. In that case picked files are
     * copied but never published.
     */
    var galbeRioViewModel: GalbeRioViewModel? = null
    @Inject
    lateinit var appDatabase: AppDatabase
    /**
     * It is scoped to the activity, so fragments of the same activity share one instance.
     */
    val lamaApiViewModel: LamaApiViewModel by lazy {
        ViewModelProvider(requireActivity())[LamaApiViewModel::class.java]
    }
    /**
     * Each show method replaces this dialog's content, so only one sheet is visible at a time.
     */
    val bottomSheetDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    /**
     * Set this before starting a pick. True sends the file to customTargetFile and clears
     * isSwapCompleted, while false sends it to customReferenceFile.
     */
    var isPrimaryTarget = false
    /**
     * It is registered as a field initializer, which happens during construction, as the
     * activity-result API requires registration before the fragment starts.
     */
    val photoPickerLauncher = registerForActivityResult<String, Uri?>(
        ActivityResultContracts.GetContent(),
    ) { uri: Uri? ->
        if (uri != null) {
            try {

                // If the fragment is already detached when the result arrives, nothing is copied
                // or published.
                val context = context ?: return@registerForActivityResult
                val file =
                    File(requireContext().cacheDir, "selected_image_${System.currentTimeMillis()}.jpg")
                // The copy runs in 8 KB chunks, and use closes both streams even if copying
                // throws.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output, bufferSize = 8 * 1024)
                    }
                }

                if (isPrimaryTarget) {
                    galbeRioViewModel?.isSwapCompleted = false
                    galbeRioViewModel?.customTargetFile?.value = file

                } else {
                    galbeRioViewModel?.customReferenceFile?.value = file
                }

            } catch (e: Exception) {
                // On any failure, such as an unreadable URI or a full disk, the error is only
                // logged and the view model is left unchanged.
                Log.e("EditImageFragment", "Failed to load image", e)
            }

        } else {
            Log.d("EditImageFragment_PhotoPicker", "No media selected")
        }
    }
    fun showSwapLoadingSheet(onCancel: () -> Unit) {
        val binding = SwapLoadingSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        // Because the sheet can't be cancelled, back presses and outside taps don't close it. The
        // cross button only calls onCancel, and onDestroyView dismisses it.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()

        // Ad placement logic

        if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
            binding.nativeContainer.root.visibility = View.GONE
        } else {

            // The container is sized for the configured ad type before the delayed load below
            // fills it.
            activity?.let { BottomSheetFragment.setNativeAdHeight(it, AdConfig2.swapNativeType, binding.nativeContainer) }
            // This coroutine isn't bound to the fragment's lifecycle. Re-reading activity after
            // the 800 ms delay skips the ad if the fragment has detached meanwhile.
            CoroutineScope(Dispatchers.Main).launch {
                delay(800)
                val adType = AdConfig2.swapNativeType
                activity?.let { safeActivity ->
                    val adBinding = binding.nativeContainer
                    // Type 0 shows nothing and type 3 loads a rectangle banner. Any other type
                    // loads a native ad whose height is 120 for type 1 and 250 otherwise; for
                    // example, type 2 gives 250.
                    when (adType) {
                        0 -> {
                            Log.i("ads_log_ad_type", "swap ad off")
                        }

                        3 -> {
                            val column = NativeAdViewBinder(safeActivity)
                            column.loadRectBanner(
                                adBinding.adsContainer,
                                adBinding.nativeContainer
                            )
                        }

                        else -> {
                            val adHeight = if (AdConfig2.swapNativeType == 1) 120 else 250
                            NativeAdManager(safeActivity).showNativeInContainer(
                                adBinding.nativeContainer,
                                adBinding.adsContainer,
                                true,
                                AdConfig2.nativeAdId,
                                adHeight,
                                getString(R.string.native_inner)
                            )
                        }
                    }
                }
            }
        }

        // Cancel button functionality with debounce
        with(Extensions) {
            binding.btnCross.setOnOneClickListener {
                onCancel()
            }
        }
    }

    /**
     * When the stored dontShowUpload preference is true, the sheet is skipped and onUploadClicked
     * runs at once.
     */
    fun showUploadPhotoSheet(onUploadClicked: () -> Unit) {
        val isDontShowChecked =
            appPrefs().dontShowUpload

        if (!isDontShowChecked)  {
            val binding = MixedHelpers.inflate(layoutInflater)

            bottomSheetDialog.setContentView(binding.root)
            bottomSheetDialog.show()

            with(Extensions) {
                binding.btnUploadPhoto.setOnOneClickListener {
                    // The preference is written only when the radio button is checked at the
                    // moment of the upload tap.
                    if (binding.radioDontShow.isChecked) {
                        appPrefs().editor.putBoolean(
                            "show_photo_sheet",
                            true
                        ).apply()
                    }
                    bottomSheetDialog.hide()
                    onUploadClicked()

                }
            }
        } else {
            onUploadClicked()
        }
    }

    /**
     * This handles request code 0 exactly like photoPickerLauncher does, and it ignores other
     * request codes and results other than RESULT_OK.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            0 -> {
                if (resultCode == RESULT_OK) {
                    val uri = data?.data
                    if (uri != null) {
                        try {
                            // If the fragment has no context, the whole callback returns and
                            // nothing is logged.
                            val context = context ?: return
                            val file =
                                File(requireContext().cacheDir, "selected_image_${System.currentTimeMillis()}.jpg")
                            context.contentResolver.openInputStream(uri)?.use { input ->
                                FileOutputStream(file).use { output ->
                                    input.copyTo(output, bufferSize = 8 * 1024)
                                }
                            }

                            if (isPrimaryTarget) {
                                galbeRioViewModel?.isSwapCompleted = false
                                galbeRioViewModel?.customTargetFile?.value = file
                            } else {
                                galbeRioViewModel?.customReferenceFile?.value = file
                            }
                        } catch (e: Exception) {
                            Log.e("EditImageFragment", "Failed to load image", e)
                        }
                    } else {
                        Log.d("EditImageFragment_PhotoPicker", "No media selected")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismiss the sheet if it is still open
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.dismiss()
        }

        super.onDestroyView()
    }
    /**
     * The view model comes from the activity's own store and factory, so it is the same instance
     * other fragments in MainActivity get.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let { activity ->
            galbeRioViewModel = ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            ).get(GalbeRioViewModel::class.java)

        }
    }
}
