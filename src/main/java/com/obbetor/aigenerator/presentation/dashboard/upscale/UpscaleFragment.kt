/*
 * Shows an upscale result and lets the user save it, then open it full-screen. The `before` and
 * `after` arguments are paths appended to `RemoteConfig` base URLs to feed a before/after
 * comparison view and a blurred backdrop. The ViewModel's `savedImagePath` flow is the single
 * source of saved state: each emission updates `imageId` and the button labels, with "-1" meaning
 * not saved. `onSaveClicked` reads the button label back to choose between saving and opening the
 * full-image dialog. The dialog offers share, close, home and edit actions.
 */
package com.obbetor.aigenerator.presentation.dashboard.upscale

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.dorlania.ai.image.generator.art.generator.R
import com.bumptech.glide.Glide
import com.obbetor.aigenerator.domain.model.Data
import com.obbetor.aigenerator.utils.RemoteConfig
import databinding.ShareDialogBinding
import databinding.UpscaleFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.NavigateBackCallback
import listeners.ThrottledClickListener
import navigation.pages
import org.koin.androidx.viewmodel.ext.android.viewModel
import sharing.shareImage
import sharing.wrapShareWorkLayout
import transformation.BlurTransformation

class UpscaleFragment : BaseBindingFragment<UpscaleFragmentBinding>(UpscaleFragmentBinding::inflate) {

    private val viewModel: UpscaleViewModel by viewModel()

    /**
     * Created on first use and reused for the fragment's lifetime; each `showFullImageDialog` call
     * replaces its content view with a freshly inflated binding.
     */
    private val fullImageDialog: Dialog by lazy {
        Dialog(requireContext(), R.style.Theme_CivaAI)
    }

    /**
     * "-1" is the not-saved marker; any other value is the saved path from the ViewModel, and that
     * path is what the dialog shows after saving.
     */
    private var imageId = "-1"
    /**
     * Registered as a property so registration happens before the fragment is created, which the
     * Activity Result API requires; the result callback is empty, so whatever the edit screen
     * returns is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The share label set here is also the state flag that `onSaveClicked` compares against, so
     * both places must use the same string resource.
     */
    private fun updateSaveButtons(binding: UpscaleFragmentBinding, isSaved: Boolean) {
        val textView = binding.txtTitle
        val shareBtn = binding.btnSave
        if(isSaved){
            textView.text = binding.root.context.getString(R.string.saved)
            shareBtn.text = binding.root.context.getString(R.string.share_arts)
        } else {
            shareBtn.text = binding.root.context.getString(R.string.save)
            textView.text = binding.root.context.getString(R.string.result)
        }
    }

    private fun getAfterUrl(): String? {
        return this.arguments?.getString("after")
    }

    /**
     * Opens the dialog only when the button reads share and `imageId` holds a real path; otherwise
     * it runs `saveImage` with the bare `after` path inside `pages`, and the result arrives later
     * through `savedImagePath`.
     */
    fun onSaveClicked() {
        val activity = activity
        if (activity != null) {
            // Once saved, the button shows "share" and opens the saved image instead
            if (binding.btnSave.text == activity.getString(R.string.share_arts) && imageId != "-1") {
                showFullImageDialog(activity, imageId)
            } else {
                pages(activity, pageController()) {
                    viewModel.saveImage(activity, getAfterUrl())
                }
            }
        }
    }

    /**
     * Returns null when there are no arguments or no `data` entry; it is forwarded unchanged to
     * the edit activity.
     */
    private fun getData(): Data? {
        return this.arguments?.getParcelable("data")
    }

    @SuppressLint("ResourceAsColor")
    private fun showFullImageDialog(context: Activity, image: String?) {
        val imageBinding = ShareDialogBinding.inflate(this.layoutInflater)
        fullImageDialog.window?.setWindowAnimations(R.style.myStyle)
        fullImageDialog.setContentView(imageBinding.root)

        // This load runs on a background coroutine that is not tied to the fragment's lifecycle;
        // the listener fills `fullImage` or falls back to the placeholder.
        CoroutineScope(Dispatchers.Default).launch {
            val request = ImageRequest.Builder(context)
                .data(image)
                .listener(FullImageListener(imageBinding, imageBinding))
                .build()
            context.imageLoader.execute(request)
        }

        // The same image, blurred, fills the dialog background behind the sharp copy.
        imageBinding.imageBg.load(
            image,
            imageLoader = imageBinding.imageBg.context.imageLoader,
        ) {
            transformations(
                BlurTransformation(this@UpscaleFragment.binding.root.context, 25f, 5f)
            )

        }

        imageBinding.backButton.setOnClickListener(ThrottledClickListener(600L) {
            fullImageDialog.dismiss()
        })

        val shareLayoutBinding = imageBinding.shareWorkLayout
        val parent = shareLayoutBinding.root
        parent.visibility = View.VISIBLE

        // `INVISIBLE` hides the share-layout button but keeps its space, while `GONE` removes the
        // watermark button from the layout entirely.
        val shareBtn = shareLayoutBinding.btnGenerateAnother
        shareBtn.visibility = View.INVISIBLE

        val deleteBtn = shareLayoutBinding.btnRemoveWaterMark
        deleteBtn.visibility = View.GONE

        // The four callbacks, in order: share the shown image, close the dialog, close it and go
        // to the main screen, or open the edit screen.
        shareLayoutBinding.wrapShareWorkLayout(
            {
                pages(context, pageController()) {
                    shareImage(context, image)
                }
            },
            {
                fullImageDialog.dismiss()
            },
            {
                fullImageDialog.dismiss()
                findNavController().navigate(R.id.action_upscaleFragment_to_mainFragment2)
            },
            {
                // This shadows the `image` parameter: the edit screen gets the bare `after`
                // argument, not the URL or saved path the dialog is showing.
                val image = getAfterUrl()

                resultLauncher.launch(Intent(requireContext(), FullScreenEditActivity::class.java).apply {
                    putExtra("image", image)
                    putExtra("model_detail", getData())
                })
            }
        )
        // -1 is `MATCH_PARENT` for both width and height, so the dialog covers the whole window on
        // a white background.
        fullImageDialog.window?.setLayout(-1, -1)
        fullImageDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        )
        fullImageDialog.show()
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("saved_images_checker", "beforeImage: ${this.arguments?.getString("before") }")
        Log.i("saved_images_checker", "afterImage: ${getAfterUrl() }")

        // Reset on every view creation, so a recreated view starts as unsaved until the flow
        // emits.
        imageId = "-1"

        updateSaveButtons(binding, isSaved = false)

        // If the argument is absent, string concatenation appends the text "null" to the base URL.
        val before_url = RemoteConfig.app_base_url + this.arguments?.getString("before")

        // The URL built from the `before` argument goes to `setAfterImage`, while the upscale URL
        // is loaded by Glide into the view with id `before_image_view_id`.
        binding.beforeAfterView.setAfterImage(
            before_url
        )

        // The after argument is a path relative to the upscale base URL; the save call uses the
        // bare path instead.
        val afterUrl = RemoteConfig.upscale_url + getAfterUrl()

        binding.beforeAfterView.findViewById<ImageView>(R.id.before_image_view_id).apply {
            Glide.with(context)
                .load(afterUrl)
                .into(this)
        }

        // Blurred backdrop built from the same upscale URL.
        val upScaleImage = binding.imageBack
        upScaleImage.load(
            RemoteConfig.upscale_url + getAfterUrl(),
            imageLoader = upScaleImage.context.imageLoader
        ){
            transformations(
                BlurTransformation(binding.root.context, 25f, 5f)
            )
        }

        // Before saving, the dialog shows the remote upscale URL; after saving, `onSaveClicked`
        // passes the saved path instead.
        binding.btnExpand.setOnClickListener {
            val activity = activity
            if(activity != null){
                showFullImageDialog(activity, afterUrl)
            }
        }

        binding.btnSave.setOnClickListener {
            onSaveClicked()
        }

        // Collected in the fragment's `lifecycleScope`, not the view's, so collection lasts until
        // the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.savedImagePath.collect { path ->
                imageId = path
                updateSaveButtons(binding, path != "-1")
            }
        }

        binding.btnRetry.setOnClickListener(ThrottledClickListener(600L) {
            findNavController().navigate(R.id.action_upscaleFragment_to_mainFragment2)
        })
    }

    /**
     * A callback is added on every resume, bound to the view lifecycle, so it is removed with the
     * view; any exception is only logged.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null) {
            val viewLifecycleOwner = viewLifecycleOwner
            val navController = findNavController()
            try {
                activity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    NavigateBackCallback(R.id.upscaleFragment, navController) {
                        findNavController().navigate(R.id.action_upscaleFragment_to_mainFragment2)
                    }
                )
            } catch (exception: Exception) {
                Log.d("find", exception.toString())
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
