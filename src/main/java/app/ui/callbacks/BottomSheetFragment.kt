/*
 * An open fragment class whose members build and show the app's bottom sheets and dialogs, check
 * and request storage and notification permissions, save images, and talk to a wallet view model.
 * The companion helpers take a fragment instance and drive its dialogs through the public getX()
 * accessors. The instance methods each inflate a layout, bind views with findRequiredView, wire
 * click callbacks and then show the dialog. Most dialogs are created lazily once per fragment and
 * reused, with their content replaced on each show, and onDestroyView dismisses the reused ones
 * that are still open. Permission results come back through four launchers registered at
 * construction, and preferences must be set before any method that reads it is called.
 */
package app.ui.callbacks

import app.util.misc.AdItemBinding
import app.billing.BillingManager
import app.bundle.args.BackCallback
import app.ui.handlers.FragmentActionLambda
import base.BaseFragment
import config.AdConfig2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import cn.iwgang.countdownview.CountdownView

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants.underLineText
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.dorlania.ai.image.generator.art.generator.vm.EthereumFlowViewModel
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Open so that subclasses can override onPermissionGranted and loadNativeAd. The companion
 * functions are static, so they receive the fragment explicitly rather than using this.
 */
open class BottomSheetFragment : BaseFragment() {

    companion object {
        /**
         * Shared by every instance because it lives in the companion. While it is false,
         * checkEthereumConnection and checkPurchaseStatus do nothing, so isPurchased is never
         * called.
         */
        var ethereumEnabled: Boolean = false

        // Inflated layouts must contain every view the dialog uses
        private fun <T : View> View.findRequiredView(id: Int): T =
            findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(id)
            )

        /**
         * Shows the fragment's single generation dialog with a freshly inflated layout. The dialog
         * is made non-cancelable, so back presses and outside taps do not close it; only code that
         * calls dismiss() does. The mode flags are checked in the order showResImage,
         * showUpscaling, enhancedClicked, and the first true one wins. For example, showUpscaling
         * and enhancedClicked both true gives the upscaling text. With all three false, the views
         * keep their layout defaults.
         */
        fun showGenerateImageBottomSheet(
            fragment: BottomSheetFragment,
            showResImage: Boolean = false,
            showUpscaling: Boolean = false,
            enhancedClicked: Boolean = false,
            showCancelButton: Boolean = false,
            resImageUri: File? = null,
            cancelRequest: () -> Unit,
            dismissCallback: () -> Unit = {}
        ) {
            // Inflated with no parent, so the root gets no layout params from a container;
            // setContentView supplies them when the view is attached to the dialog.
            val rootView = fragment.layoutInflater.inflate(R.layout.bottom_sheet_text_to_image, null, false)
            val cancelButton = rootView.findRequiredView<MaterialButton>(R.id.btn_cancel)
            val btn_cross=rootView.findRequiredView<ImageView>(R.id.btn_cross)
            val ivMainImage = rootView.findRequiredView<ImageFilterView>(R.id.ivMainImage)
            val ivMainImageBg = rootView.findRequiredView<ImageFilterView>(R.id.ivMainImageBg)
            val loadingAnim = rootView.findRequiredView<LottieAnimationView>(R.id.loading_anim)
            val nativeContainer = rootView.findRequiredView<View>(R.id.native_container)

            // Binds the ad views inside the sheet so the code below can hide them, size them or
            // fill them.
            val native = AdItemBinding.bind(nativeContainer)

            val progressBar = rootView.findRequiredView<ProgressBar>(R.id.progress_bar)
            val loadingText = rootView.findRequiredView<TextView>(R.id.tv_generating_image)

            // This is the fragment's one lazily built dialog, so every call replaces the previous
            // content and click listeners on the same instance.
            fragment.getGenerateImageDialog().setContentView(rootView)
            fragment.getGenerateImageDialog().setCancelable(false)
            Log.i("showing_bottom_sheet", "showGenerateImageBottomSheet: ")
            // The ad is hidden only when both premium checks agree. A null premiumStatus value
            // counts as not premium, so the ad is still sized and loaded.
            if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                native.root.visibility = View.GONE;
            }else{
                fragment.activity?.let {

                    val index= AdConfig2.nativeAdType

                    BottomSheetFragment.setNativeAdHeight(
                        it,
                        index,
                        native
                    )
                }
                // Only reached in the non-premium branch, so premium users never start an ad load.
                // The routine runs on the main thread and receives the fragment and the bound ad
                // views.
                CoroutineScope(Dispatchers.Main).launch(block = LoadNativeAdRoutine(fragment, native))
            }


            if (showResImage) {
                loadingAnim.visibility = View.GONE;
                ivMainImageBg.visibility = View.VISIBLE;
                ivMainImage.visibility = View.VISIBLE;
                loadingText.text=fragment.getString(R.string.generating_prompt);
                val ctx = fragment.context
                // Without a context or a file, nothing is loaded and both image views stay visible
                // but empty.
                if (ctx != null && resImageUri != null) {
                    val path = resImageUri.path

                    // The sharp image goes in the front view. The same file, blurred with radius
                    // 25 and sampling 3, fills the background view behind it.
                    Glide.with(ctx).load(path).into(ivMainImage)

                    Glide.with(ctx)
                        .load(path)
                        .transform(
                            BlurTransformation(25, 3)
                        ).into(ivMainImageBg)
                }

            } else if (showUpscaling) {
                loadingAnim.visibility = View.VISIBLE;
                ivMainImage.visibility = View.GONE;
                ivMainImageBg.visibility = View.GONE;
                loadingText.text=fragment.getString(R.string.upscaling_image);
            } else if (enhancedClicked) {
                loadingAnim.visibility = View.VISIBLE;
                ivMainImage.visibility = View.GONE;
                ivMainImageBg.visibility = View.GONE;
               loadingText.text=fragment.getString(R.string.enhancing_your_prompt);
            }

            if (showCancelButton) {
                cancelButton.visibility = View.INVISIBLE
            }

            // Every dismissal from any caller runs dismissCallback. The cross button below also
            // calls it directly without dismissing, so it can run more than once for a single
            // showing.
            fragment.getGenerateImageDialog().setOnDismissListener {
                dismissCallback()
            }
            // The click handler receives the same flag and callbacks that the cross button uses.
            cancelButton.setOnClickListener(

                AdvanceSettingsClickHandler(fragment,showCancelButton,cancelRequest,dismissCallback)
            )
            // Guarded against repeated taps. When showCancelButton is true the cross does nothing.
            // The dialog itself is not dismissed here; only the two callbacks run, dismissCallback
            // first.
            btn_cross.setOnOneClickListener {
                if (!showCancelButton) {
                    dismissCallback()
                    cancelRequest()

                }
            }
            val window: Window? = fragment.getGenerateImageDialog().window
            // A transparent window background means only the inflated layout's own drawing is
            // visible around the sheet content.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            fragment.getGenerateImageDialog().show()
        }

        fun setNativeAdHeight(activity: Activity, index:Int, nativeAdContainer: AdItemBinding) {
            val adsContainer=nativeAdContainer.adsContainer;

            // The cast needs layout params to be already set on adsContainer, which inflation
            // inside a parent provides. Only the height is changed, and the params are reassigned
            // so the view lays out again.
            val params =
            adsContainer.layoutParams as ViewGroup.LayoutParams;

            val param = params
            // AdConfig2.nativeAdType picks one of three fixed heights. Any other value,
            // including 0 or a negative, gives height 0, which collapses the ad container without
            // hiding it.
            param.height = when (index) {
                1 -> activity.resources.getDimension(R.dimen._92sdp).toInt()
                2 -> activity.resources.getDimension(R.dimen._205sdp).toInt()
                3 -> activity.resources.getDimension(R.dimen._195sdp).toInt()
                else -> 0
            }
            adsContainer.layoutParams = param

        }
        /**
         * Writes bitmap to a new file in the app directory, named with a random UUID plus the
         * preferred format. For example, "webp" gives "<uuid>.webp" encoded as WEBP, "jpg" in any
         * case gives JPEG, and any other value gives PNG. It runs on the calling thread. The
         * bitmap is recycled on both success and failure, so callers must not use it after this
         * call. The callback receives true and the absolute path, or false and null.
         */
        fun saveBitmap(fragment: BottomSheetFragment,bitmap: Bitmap, callback: (Boolean, String?) -> Unit) {

            val dir = FileUtil.appDirectory()
            val preferences = fragment.preferences
            val imageFormat=preferences.imageFormat;
            val fileName = UUID.randomUUID().toString() + "."+imageFormat
            val file = File(dir, fileName)

            runCatching {
                FileOutputStream(file).use { outputStream ->

                    val format=if(imageFormat.equals("jpg", ignoreCase = true)){
                        Bitmap.CompressFormat.JPEG
                    }else if(imageFormat.equals("webp", ignoreCase = true)){
                        Bitmap.CompressFormat.WEBP
                    }else{
                        Bitmap.CompressFormat.PNG
                    }
                    // Quality 100 is the maximum for JPEG and WEBP; PNG is lossless and ignores
                    // this value.
                    bitmap.compress(format, 100, outputStream)
                }

                // Recycled only after use has closed the stream, so the compressed bytes are fully
                // written first.
                bitmap.recycle()

            }.onFailure {

                try {

                    bitmap.recycle()

                } catch (e: IOException) {
                }
                // Any exception from opening the file or compressing ends here, and the caller
                // only learns that the save failed.
                callback(false, null)
            }.onSuccess {

                callback(true, file.absolutePath)
            }
        }

        /**
         * Each SDK band checks a different permission. Up to API 32, read or write storage is
         * checked, and either one granted is enough. API 33 checks READ_MEDIA_IMAGES. API 34 and
         * above checks READ_MEDIA_VISUAL_USER_SELECTED. A null context makes the check null, which
         * never equals PERMISSION_GRANTED, so the result is false.
         */
        fun hasStoragePermission(fragment: BottomSheetFragment): Boolean {
            val sdkVersion = Build.VERSION.SDK_INT

            when {
                sdkVersion <= Build.VERSION_CODES.S_V2 -> {
                    Log.e(
                        "checkingperm",
                        "I am in checkPermissionForReadExternalStorage for 12"
                    )
                    val hasReadPerm = fragment.context?.let {
                        ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }

                    // Read access is tried first; write access is consulted only when read is
                    // missing.
                    if (hasReadPerm == PackageManager.PERMISSION_GRANTED) {
                        return true
                    } else {
                        val hasWritePerm = fragment.context?.let {
                            ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                        return hasWritePerm == PackageManager.PERMISSION_GRANTED
                    }
                }

                sdkVersion == Build.VERSION_CODES.TIRAMISU -> {
                    Log.e(
                        "checkingperm",
                        "I am in checkPermissionForReadExternalStorage for 13"
                    )
                    val result = fragment.context?.let {
                        ContextCompat.checkSelfPermission(it, Manifest.permission.READ_MEDIA_IMAGES)
                    }
                    val hasPermission = result == PackageManager.PERMISSION_GRANTED
                    return hasPermission
                }

                // On API 34 and above, only this permission decides the result; READ_MEDIA_IMAGES
                // is not consulted in this branch.
                sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    Log.e(
                        "checkingperm",
                        "I am in checkPermissionForReadExternalStorage for 14"
                    )
                    val result = fragment.context?.let {
                        ContextCompat.checkSelfPermission(it, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    }
                    val hasPermission = result== PackageManager.PERMISSION_GRANTED
                    return hasPermission
                }

                else -> {
                    return false
                }
            }
        }

        /**
         * Requests the permission set that matches the SDK band, with POST_NOTIFICATIONS bundled
         * in on API 33 and above. Nothing is returned; the grant map arrives later in
         * permissionsLauncher's callback.
         */
        fun requestStoragePermissions(fragment: BottomSheetFragment) {

            val sdkVersion = Build.VERSION.SDK_INT

            if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                fragment.permissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                )
            } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {

                fragment.permissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS
                    )
                )

            } else {

                fragment.permissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }

    }

    /**
     * Must be assigned before any method that reads it, such as the dialogs, saveBitmap or
     * saveImageToGallery. Otherwise the access throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: MyPreferences

    /** Where the coin balance is kept, for screens that follow it through coinState(). */
    fun coinDao(): MyPreferences = preferences
    lateinit var internetViewModel: InternetViewModel
    var parentSheet: BottomSheetFragment? = null
    var miveVanFragment: MiveVanFragment? = null

    /**
     * Built once per fragment instance, with a fade for the enter, exit, pop-enter and pop-exit
     * transitions.
     */
    val enterExitAnimations = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()
    /**
     * Created on first access with requireContext(), so that first access must happen while the
     * fragment is attached. JvmName renames the generated private getter so it does not clash on
     * the JVM with the public getGenerateImageDialog() below. The same applies to the other
     * renamed dialogs.
     */
    @get:JvmName("generateImageDialogLazy") private val generateImageDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    @get:JvmName("notEnoughCoinsDialogLazy") private val notEnoughCoinsDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    @get:JvmName("imageFormatDialogLazy") private val imageFormatDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    @get:JvmName("endToEndDialogLazy") private val endToEndDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }

    /**
     * Has no public getter of the same name, so it needs no JvmName. The shown code only touches
     * it in onDestroyView, where reading it creates it if it did not yet exist.
     */
    private val secondaryDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    @get:JvmName("rateUsDialogLazy") private val rateUsDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    /**
     * A plain Dialog rather than a bottom sheet, so showThirtySecondsOffer sets its window size
     * and background itself.
     */
    @get:JvmName("thirtySecondsOfferDialogLazy") private val thirtySecondsOfferDialog: Dialog by lazy {
        Dialog(requireContext())
    }

    @get:JvmName("loadingDialogLazy") private val loadingDialog: Dialog by lazy {
        Dialog(requireContext())
    }
    private val achievementDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext())
    }
    val items = ArrayList<Any>()
    /**
     * Scoped to this fragment's own ViewModelStore, so each fragment instance gets a separate
     * EthereumFlowViewModel that is not shared with the activity. It is created on the first
     * .value read.
     */
    private val miveVanViewModel =createViewModelLazy(
        EthereumFlowViewModel::class,
        { this.viewModelStore },
        factoryProducer = { this.defaultViewModelProviderFactory }
    )
    /**
     * A handler that ignores every uncaught exception. Adding it to the IO scopes below means
     * failures in those coroutines are dropped without crashing the app or being logged.
     */
    private val coroutineScope = CoroutineExceptionHandler { _, _ -> }
    /**
     * Holds the most recently built permission dialog; each showPermissionDialog call replaces it.
     */
    var permissionDialog: Dialog? = null

    /**
     * The host activity must be MainActivity. The cast sits outside the try, so another host
     * throws ClassCastException, and only IllegalStateException and IllegalArgumentException from
     * logging are swallowed. The method does nothing when the fragment is detached.
     */
    override fun logScreenView(value: String) {
        activity?.let {activity->
            val mainActivity = activity as MainActivity
            try {
                // MainActivity owns the analytics instance that logs the screen view
                mainActivity.logScreenView(value)

            } catch (e:IllegalStateException) {
            } catch (e: IllegalArgumentException) {
            }


        }

    }

    /**
     * Builds a new fullscreen, non-cancelable dialog on each call and keeps no reference to it, so
     * onDestroyView does not dismiss it. Only the cross closes it, and then onDialogDismissed
     * runs. When the fragment is not added, the method returns without calling onDialogDismissed.
     */
    fun showCongratulationsDialog(onDialogDismissed: () -> Unit) {
        if (!isAdded || context == null) return;
        val rootView = layoutInflater.inflate(R.layout.congratulations_dialog, null, false)
        val achievementIcon = rootView.findRequiredView<ImageView>(R.id.achievement_icon)
        val achievementText = rootView.findRequiredView<TextView>(R.id.achievement_txt)

        val btnCrossPremium = rootView.findRequiredView<ImageView>(R.id.ic_cross_premium)
        val congratsDialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        congratsDialog.setContentView(rootView)
        congratsDialog.setCancelable(false)
        congratsDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        btnCrossPremium.setOnOneClickListener {
            congratsDialog.dismiss()
            onDialogDismissed()

        }
        congratsDialog.show()
    }

    /**
     * Shows the reused end-to-end sheet only when preferences allow it; otherwise onClose runs at
     * once. When the sheet is shown, onClose is handed to the got-it button's action instead of
     * being called here.
     */
    fun showEncryptionSheet(onClose: () -> Unit) {
        if (preferences.canShowEncryptionSheet())
            with(layoutInflater.inflate(R.layout.bottom_sheet_end_to_end_encryption, null, false)) {
                val okGotItBtn = findRequiredView<TextView>(R.id.btn_got_it)
                val kitImage = findRequiredView<ImageView>(R.id.imageView11)
                val textView32 = findRequiredView<TextView>(R.id.textView32)
                val textView33 = findRequiredView<TextView>(R.id.textView33)


                endToEndDialog.apply {
                    setContentView(this@with)
                }.also {
                    endToEndDialog.show()
                }


                okGotItBtn.setOnOneClickListener(action = DialogDismissAction(this@BottomSheetFragment, onClose, 0))
            }
        else onClose()
    }

    /**
     * Lets the user pick jpg, png or webp and, outside history, whether to ask again on every
     * save. Cancel closes the sheet without calling onDone. Done stores the choices and then calls
     * onDone.
     */
    fun showImageFormatDialog(isFromHistory: Boolean, onDone: () -> Unit) {
        with(layoutInflater.inflate(R.layout.bottom_sheet_imageformat, null, false)) {

            //region::Binding
            val bottomSheetBar = findRequiredView<View>(R.id.bottom_sheet_bar)
            val btnCancel = findRequiredView<TextView>(R.id.btnCancel)
            val btnDone = findRequiredView<TextView>(R.id.btnDone)
            val btnJpg = findRequiredView<RadioButton>(R.id.btnJpg)
            val btnPng = findRequiredView<RadioButton>(R.id.btnPng)
            val btnWebp = findRequiredView<RadioButton>(R.id.btnWebp)
            val checkAsk = findRequiredView<CheckBox>(R.id.checkAsk)
            val radioGroup = findRequiredView<RadioGroup>(R.id.radioGroup)
            val textView13 = findRequiredView<TextView>(R.id.textView13)
            val tvModelStyleHeading = findRequiredView<TextView>(R.id.tv_model_style_heading)
            //endregion


            imageFormatDialog.apply {
                setContentView(this@with)
            }.also {
                imageFormatDialog.show()
            }


            // Seeded before the change listeners below are attached, so these assignments do not
            // write isJpgClicked, isPngClicked or isWebpClicked. Any stored value other than "jpg"
            // or "webp" selects png.
            preferences.imageFormat.let {
                if (it == "jpg") {
                    btnJpg.isChecked = true
                } else if (it == "webp") {
                    btnWebp.isChecked = true
                } else {
                    btnPng.isChecked = true
                }
            }

            // The ask-every-time box is offered only outside history. When it is on, every radio
            // child is disabled and shown in the light text color; when it is off, they are
            // enabled and shown in the dark color.
            if (!isFromHistory) {
                checkAsk.visibility = View.VISIBLE
                // Set before checkAsk's listener is attached at the end, so this does not trigger
                // the reset to png.
                checkAsk.isChecked = preferences.askWhenSaving;
                if (preferences.askWhenSaving) {
                    for (counter in 0 until radioGroup.childCount) {
                        radioGroup.getChildAt(counter).isEnabled = false
                    }
                    this@BottomSheetFragment.context?.let { context ->
                        btnPng.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_light
                            )
                        )
                        btnJpg.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_light
                            )
                        )
                        btnWebp.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_light
                            )
                        )
                    }

                } else {
                    for (counter in 0 until radioGroup.childCount) {
                        radioGroup.getChildAt(counter).isEnabled = true
                    }
                    this@BottomSheetFragment.context?.let { context ->
                        btnPng.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_dark
                            )
                        )
                        btnJpg.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_dark
                            )
                        )
                        btnWebp.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_color_dark
                            )
                        )
                    }

                }

            } else {
                checkAsk.visibility = View.GONE
            }
            // These listeners only record which button is checked; the stored imageFormat changes
            // only when Done is pressed.
            btnJpg.setOnCheckedChangeListener { _, isChecked ->
                preferences.isJpgClicked = isChecked
            }
            btnPng.setOnCheckedChangeListener { _, isChecked ->
                preferences.isPngClicked = isChecked
            }
            btnWebp.setOnCheckedChangeListener { _, isChecked ->
                preferences.isWebpClicked = isChecked
            }

            // Cancel leaves imageFormat and askWhenSaving unchanged, although the *Clicked flags
            // may already have been written by the listeners.
            btnCancel.setOnOneClickListener {
                imageFormatDialog.dismiss()

            }

            // askWhenSaving is always saved. The format is saved unless this is the history screen
            // with the box checked; in that case, imageFormat keeps its old value. If neither jpg
            // nor png is checked, the saved format is "webp".
            btnDone.setOnOneClickListener {
                preferences.askWhenSaving = checkAsk.isChecked
                if (!isFromHistory || !checkAsk.isChecked) {
                    preferences.imageFormat =
                        if (btnJpg.isChecked) "jpg" else if (btnPng.isChecked) "png" else "webp"
                }
                // Dismissed before onDone, so the callback runs with the sheet already closed.
                with(imageFormatDialog) {
                    dismiss()
                    onDone()

                }
            }
            // Any toggle, on or off, resets the three flags to png. Checking the box also forces
            // png as the selection and disables the radios. Unchecking re-enables the radios but
            // keeps the current selection.
            checkAsk.setOnCheckedChangeListener { radioButton, checked ->
                preferences.isJpgClicked = false
                preferences.isPngClicked = true
                preferences.isWebpClicked = false
                val childCount = radioGroup.childCount
                for (i in 0 until childCount) {
                    val child = radioGroup.getChildAt(i)
                    if (checked) {
                        child.isEnabled = false
                        btnJpg.isChecked = false
                        btnWebp.isChecked = false
                        btnPng.isChecked = true
                        context?.let { ctx ->
                            btnPng.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_light
                                )
                            )
                            btnJpg.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_light
                                )
                            )
                            btnWebp.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_light
                                )
                            )
                        }

                    } else {
                        child.isEnabled = true
                        context?.let { ctx ->
                            btnPng.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_dark
                                )
                            )
                            btnJpg.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_dark
                                )
                            )
                            btnWebp.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.text_color_dark
                                )
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows the reused coin-shortage sheet unless the user turned off asking; in that case
     * onWatchAd runs straight away and no sheet appears. The cross and purchase buttons only call
     * their callbacks and do not dismiss the sheet, while the watch-ad button dismisses the sheet
     * first.
     */
    fun showNotEnoughCoinsDialog(
        onCancel: () -> Unit,
        onPurchase: () -> Unit,
        onWatchAd: () -> Unit,
        donNotAskAgain: () -> Unit
    ) {
        with(layoutInflater.inflate(R.layout.bottom_sheet_less_coins, null, false)) {

            //region::Binding
            val btnCross = findRequiredView<ImageView>(R.id.btn_cross)
            val btnPurchaseCoins = findRequiredView<TextView>(R.id.btn_purchase_coins)
            val btnWatchAd = findRequiredView<TextView>(R.id.btn_watch_ad)
            val checkDontAskAgain = findRequiredView<CheckBox>(R.id.check_dont_ask_again)

            val imageView12 = findRequiredView<ImageView>(R.id.imageView12)
            val textView100 = findRequiredView<TextView>(R.id.textView100)
            val textView101 = findRequiredView<TextView>(R.id.textView101)
            val textView36 = findRequiredView<TextView>(R.id.textView36)
            //endregion

            getNotEnoughCoinsDialog().setContentView(this)
            btnWatchAd.underLineText()
            // isPressed filters out programmatic changes, so only a real user tap stores
            // dontAskToWatchAd, and it is stored immediately.
            checkDontAskAgain.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) {
                    preferences.dontAskToWatchAd = isChecked
                }
            }

            btnCross.setOnOneClickListener {
                onCancel()
            }

            btnPurchaseCoins.setOnOneClickListener {
                onPurchase()
            }

            btnWatchAd.setOnOneClickListener {
                // donNotAskAgain runs before the sheet closes and before onWatchAd.
                if (checkDontAskAgain.isChecked) {
                    donNotAskAgain()
                }
                getNotEnoughCoinsDialog().dismiss()
                onWatchAd()
            }



            if (!preferences.dontAskToWatchAd) {
                // The isShowing check avoids a second show and a duplicate analytics event when
                // the sheet is already up. The new content and listeners set above still replace
                // the old ones.
                if (!getNotEnoughCoinsDialog().isShowing) {
                    logEventLocal("dont_have_enough_coins_dialogue")
                    getNotEnoughCoinsDialog().show()
                }
            } else {
                onWatchAd()
            }
        }
    }

    /**
     * Reuses the rate-us sheet. Every way it closes, including cancel and feedback, reaches
     * onDialogClosed through the dismiss listener.
     */
    fun showRateUsDialog(onDialogClosed: () -> Unit) {
        with(layoutInflater.inflate(R.layout.bottom_sheet_rate_us, null, false)) {

            //region::Binding
            val btnCancel = findRequiredView<TextView>(R.id.btnCancel)
            val btnFeedback = findRequiredView<TextView>(R.id.btnFeedback)
            val ivStar = findRequiredView<ImageView>(R.id.ivStar)
            val ratingBar = findRequiredView<RatingBar>(R.id.ratingBar)
            val textView14 = findRequiredView<TextView>(R.id.textView14)
            val textView15 = findRequiredView<TextView>(R.id.textView15)
            val tvModelStyleHeading = findRequiredView<TextView>(R.id.tv_model_style_heading)
            //endregion
            getRateUsDialog().apply {
                setContentView(this@with)
            }.also {
                getRateUsDialog().show()
            }


            // The star icon's selected state follows whether any rating is set: 0 gives
            // unselected, and 0.5 or more gives selected.
            ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                ivStar.isSelected = rating > 0f
            }

            getRateUsDialog().setOnDismissListener {
                onDialogClosed()
            }
            btnCancel.setOnOneClickListener {
                if (getRateUsDialog().isShowing)
                    getRateUsDialog().dismiss()
            }
            // Feedback closes the sheet only after the user has picked a rating; with a rating of
            // 0, the tap does nothing.
            btnFeedback.setOnOneClickListener {
                if (ratingBar.rating > 0f)
                    getRateUsDialog().dismiss()
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in permissionDialog. The buttons act through
     * that field rather than through this local instance.
     */
    fun showPermissionDialog(activity: FragmentActivity, title: String?) {
        with(Dialog(activity)) {
            permissionDialog = this
            with(LayoutInflater.from(activity).inflate(R.layout.dialog_permissions, null, false)) {
                //region::Binding
                val btnCancel = findRequiredView<AppCompatButton>(R.id.btn_cancel)
                val btnGiveAccess = findRequiredView<AppCompatButton>(R.id.btn_give_access)
                val textView = findRequiredView<TextView>(R.id.textView)
                val tvSelectImage = findRequiredView<TextView>(R.id.tv_select_image)

                permissionDialog?.setContentView(this)
                //endregion

                if (title == null) {
                    textView.text =
                        activity.getString(R.string.need_read_and_write_access_of_photos_to_perform_this_task)
                } else {
                    textView.text = title
                }
                btnCancel.setOnClickListener {
                    permissionDialog?.dismiss()
                }
                // Opens this app's system settings page, addressed by a package: URI built from
                // the app's package name, so the user can grant the permission there.
                btnGiveAccess.setOnClickListener {
                    permissionDialog?.dismiss()
                    activity.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.packageName, null)
                        )
                    )
                }

                // Window sizing and a transparent background are applied after setContentView and
                // before show: full width, and as tall as the content.
                permissionDialog?.run {
                    window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                permissionDialog?.window?.let { window ->
                    window.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                }
                permissionDialog?.run { show() }
            }
        }
    }

    /**
     * Calls onCancel at once and shows nothing unless the user is known to be non-premium and the
     * offer is enabled. A null premiumStatus value fails the check, so a null value leads straight
     * to onCancel.
     */
    fun showThirtySecondsOffer(activity: FragmentActivity, onCancel: () -> Unit) {
        if (BillingManager.isPremium || BillingManager.premiumStatus.value != false || !AdConfig2.isThirtySecondsOfferEnabled) {

            onCancel()
            return;
        }
        with(layoutInflater.inflate(R.layout.thirty_seconds_offer_dialog, null, false)) {

            //region::Binding
            val autoRenewTx = findRequiredView<TextView>(R.id.auto_renew_tx)
            val btnBuy = findRequiredView<TextView>(R.id.btnBuy)
            val btnCross = findRequiredView<ImageView>(R.id.btn_cross)
            val countDownTimerView = findRequiredView<CountdownView>(R.id.count_down_timer_view)
            val imageFilterView10 = findRequiredView<ImageFilterView>(R.id.imageFilterView10)
            val priceTx =findRequiredView<TextView>(R.id.price_tx)
            //endregion
            getThirtySecondsOfferDialog().setContentView(this)
            getThirtySecondsOfferDialog().setCancelable(false)

            // Builds a two-line price text from the regular weekly price and the discounted weekly
            // price.
            priceTx.text =
                "${getString(R.string.was)} ${BillingManager.getProWeeklyPrice()}/${getString(R.string.week)},\n" +
                    "${getString(R.string.get_now_in)} ${BillingManager.getProWeeklyDiscountPrice()} ${getString(R.string.for_this_week)}"


            // Both the cross and the end of the countdown call onCancel without dismissing the
            // dialog; the dialog stays open unless onCancel closes it. The dialog is also
            // non-cancelable, so back presses do not close it.
            btnCross.setOnOneClickListener {
                onCancel()
            }

            countDownTimerView.setOnCountdownEndListener {
                onCancel()
            }

            // 30000 ms, so the countdown runs for 30 seconds. It starts before the show check
            // below, so it runs even if the dialog is not shown.
            countDownTimerView.start(30000L)

            btnBuy.setOnOneClickListener(action = FragmentActionLambda(activity, 6))

            // Full width, with a fixed height of _300sdp converted to pixels.
            getThirtySecondsOfferDialog().window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.resources.getDimension(R.dimen._300sdp).toInt()
            )
            getThirtySecondsOfferDialog().window?.run {
                setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            activity, android.R.color.transparent
                        )
                    )
                )
            }

            // The show is skipped when the activity is finishing or destroyed, because a dialog
            // cannot be attached to a window that is going away. It is also skipped when the
            // dialog is already showing, to avoid a second show.
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (!getThirtySecondsOfferDialog().isShowing)
                    getThirtySecondsOfferDialog().run { show() }
            }

        }
    }



    /**
     * Decides whether to send the user to settings through showPermissionDialog.
     * shouldShowRequestPermissionRationale returns false both before the first request and after a
     * permanent denial, and either case opens the dialog here. Up to API 32, gallery import looks
     * only at read storage. Other uses open the dialog when either read or write has no rationale.
     */
    fun requestPermissionIfNeeded(notificationMessage: String?, isImportingGalleryPic: Boolean) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            val storagePermissionEnabled = shouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writePermissionEnabled = shouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (isImportingGalleryPic) {
                if (!storagePermissionEnabled) {
                    activity?.let { showPermissionDialog(it, null) }
                }
            } else {
                if (!storagePermissionEnabled || !writePermissionEnabled)
                    activity?.let { showPermissionDialog(it, null) }
            }
        } else {
            val imagesVisibility = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
            // On API 33 and above, a non-null message is treated as a notification case. The
            // dialog opens with that message as its text, but only when no notification rationale
            // would show. Without a message, the dialog opens every time.
            if (notificationMessage != null) {
                val notificationVisibility = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                if (!notificationVisibility)
                    activity?.let { showPermissionDialog(it, notificationMessage) }
            } else {
                activity?.let { showPermissionDialog(it, null) }
            }
        }

    }

    /**
     * All four launchers are registered in property initializers, because
     * registerForActivityResult must be called before the fragment is created. Each one forwards
     * its grant map to a new PermissionResultHandler with its own number.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionResultHandler(this, 0).onActivityResult(it)
    }
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionResultHandler(this, 1).onActivityResult(it)
    }

    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionResultHandler(this, 2).onActivityResult(it)
    }

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { PermissionResultHandler(this, 3).onActivityResult(it)
    }

    /** Told by PermissionResultHandler when the storage permission this sheet asked for is granted. */
    open fun onPermissionGranted() {
    }


    /**
     * Reconnects only when the connection holder's value is exactly false and ethereumEnabled is
     * on; a null value skips the attempt. The work runs on an IO coroutine whose errors are
     * ignored by the handler. The connection result and any exception are written back into the
     * view model.
     */
    fun checkEthereumConnection() {
        if (getEthereumFlowViewModel().isEthereumConnected().value == false && ethereumEnabled) {
            CoroutineScope(Dispatchers.IO + coroutineScope).launch {
                miveVanViewModel.value.connectionState { isConnected, e ->
                    getEthereumFlowViewModel().isEthereumConnected().value = isConnected
                    getEthereumFlowViewModel().provideException().value = e
                }
            }
        }
    }

    /** Pays amount GSI through the wallet (transferToken); onResult hears whether it went through. */
    fun handlePurchase(amount: Int, onResult: (Boolean) -> Any?) {
        lifecycleScope.launch { transferToken(this@BottomSheetFragment, amount) { onResult(it) } }
    }

    /**
     * Requires ethereumEnabled. When the connection value is false, it only starts a reconnect,
     * and isPurchased is not called for this request. When the value is true or null, the status
     * for counter is queried on IO, stored as the minted flag and then passed to isPurchased.
     */
    fun checkPurchaseStatus(counter: Int, isPurchased: (Boolean?) -> Unit) {
        if (ethereumEnabled) {
            if (getEthereumFlowViewModel().isEthereumConnected().value == false) {
                checkEthereumConnection()
            } else {
                if (ethereumEnabled)
                    CoroutineScope(Dispatchers.IO + coroutineScope).launch {
                        miveVanViewModel.value.checkPurchaseStatus(counter) {
                            getEthereumFlowViewModel().isItemMinted().value = it
                            isPurchased(it)
                        }
                    }
            }
        }
    }


    /**
     * Copies imagePath to a temporary file on an IO coroutine. For a non-null uri, it then hands
     * the file to FileUtil.sendIntentToSaveImage on the fragment's lifecycle scope. onSaved is
     * reached only through that call; with no context, a null uri or an exception there, this
     * method never calls it.
     */
    fun saveImageToGallery(
        imagePath: String, isHistory: Boolean, onSaved: (Boolean, String?) -> Unit
    ) {

        context?.let { mContext ->


            CoroutineScope(Dispatchers.IO).launch {
                FileUtil.saveTemporaryImage(mContext, imagePath, { uri ->
                    if (uri != null) {
                        // lifecycleScope runs on the main thread and is cancelled when the
                        // fragment is destroyed, so the save step is dropped if the fragment is
                        // already gone.
                        lifecycleScope.launch {
                            try {
                                FileUtil.sendIntentToSaveImage(
                                    mContext, uri, isHistory, preferences, onSaved
                                )
                            } catch (_: Exception) {

                            }
                        }
                    }
                }, context)
            }
        }
    }

    /**
     * Acts only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission; earlier
     * versions do nothing. A null context is treated as not granted, so the event is logged and
     * the request still goes out.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (context == null || ContextCompat.checkSelfPermission(
                context!!, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            logEventLocal("notification_permission_dialog_shown")
            notificationPermissionLauncher.launch(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )

        }
    }

    open fun loadNativeAd() {
        CoroutineScope(Dispatchers.Main).launch {
        }

    }

    /**
     * Does nothing once the view is gone. Otherwise it hands the layout, delay, dismiss flag and
     * bundle to PostRunnable on the UI thread.
     */
    fun postToUiThread(delay: Int?, layoutRes: Int, bundle: Bundle = bundleOf(), canDismiss: Boolean = false) {
        if (view != null) {
            activity?.runOnUiThread(PostRunnable(this, layoutRes, delay, canDismiss, bundle))
        }
    }

    /**
     * Runs action once the inner interstitial closes, or at once when no ad shows (premium,
     * capping, no network, none loaded).
     */
    fun runAfterAd(action: () -> Unit) {
        activity?.let { activity ->
            app.ads.InterstitialAdHelper.show(activity, R.string.inner_interstitial, callback = {}, dismissAction = action)
        }
    }

    /**
     * The host must be MainActivity, otherwise the cast throws. The method does nothing when the
     * fragment is detached.
     */
    fun logEventLocal(value: String) {
        activity?.let { activity ->
            val mainActivity = activity as MainActivity
            mainActivity.logEvent(value)
        }
    }

    fun getRateUsDialog(): BottomSheetDialog {
        return rateUsDialog;
    }

    /**
     * Reading value creates the view model on first use, scoped to this fragment.
     */
    fun getEthereumFlowViewModel(): EthereumFlowViewModel {
        return this.miveVanViewModel.value;
    }
    fun getLoadingDialog(): Dialog {
        return loadingDialog;
    }

    fun getGenerateImageDialog(): BottomSheetDialog {
        return generateImageDialog;
    }

    fun getImageFormatDialog(): BottomSheetDialog {
        return imageFormatDialog;
    }

    fun getNotEnoughCoinsDialog(): BottomSheetDialog {
        return notEnoughCoinsDialog;
    }

    fun getEndToEndDialog(): BottomSheetDialog = endToEndDialog

    /** Runs block on the main thread once the fragment still has its activity. */
    fun runOnMain(block: Runnable) {
        activity?.runOnUiThread { if (isAdded) block.run() }
    }

    fun getThirtySecondsOfferDialog(): Dialog {
        return thirtySecondsOfferDialog;
    }


    /**
     * Dismisses every reused dialog in this list that is still open, so none outlives the view.
     * Reading each lazy property here creates any dialog that was never used; this still works
     * because the fragment is attached at this point.
     */
    override fun onDestroyView() {
        if (generateImageDialog.isShowing) {
            generateImageDialog.dismiss();
        }
        if (notEnoughCoinsDialog.isShowing) {
            notEnoughCoinsDialog.dismiss();
        }
        if (imageFormatDialog.isShowing) {
            imageFormatDialog.dismiss();
        }
        if (endToEndDialog.isShowing) {
            endToEndDialog.dismiss();
        }
        if (secondaryDialog.isShowing) {
            secondaryDialog.dismiss();
        }
        if (rateUsDialog.isShowing) {
            rateUsDialog.dismiss();
        }
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss();
        }
        if (thirtySecondsOfferDialog.isShowing) {
            thirtySecondsOfferDialog.dismiss();
        }
        super.onDestroyView()
    }
    /**
     * The keyboard is hidden before super.onPause, while the view still exists.
     */
    override fun onPause() {
        hideKeyboard()

        super.onPause()
    }
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: BackCallback
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A back press navigates up in the navigation graph. The callback is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed and added again with the
        // next view.
        backPressedCallback = BackCallback { findNavController().navigateUp() }
        // Any failure while registering is swallowed, and the default system back behavior stays
        // in place.
        try {
            val dispatcher = activity?.onBackPressedDispatcher
            dispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        } catch (e: Exception) {

        }

    }


}
