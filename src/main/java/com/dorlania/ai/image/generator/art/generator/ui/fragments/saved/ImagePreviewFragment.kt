package com.dorlania.ai.image.generator.art.generator.ui.fragments.saved

import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.layout.binding.FragmentImagePreviewBinding
import app.saved.callbacks.ImagePreviewLambda
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.navigation.fragment.findNavController
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import base.BaseFragment
import jp.wasabeef.glide.transformations.BlurTransformation

class ImagePreviewFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same root view.
     */
    private val binding by lazy { ImagePreviewLambda(this, 0)() as FragmentImagePreviewBinding }



    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreenView("image_preview_fragment")
        return  binding.root
    }

    /** Leaves the preview for the screen that opened it. */
    fun dismissPreview() {
        findNavController().navigateUp()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imagePath = arguments?.getString("imagePath")
        Log.i("get_image_path","ImagePath: $imagePath")


        with(binding){
            btnBack.setOnOneClickListener {
                ImagePreviewLambda(this@ImagePreviewFragment, 1)()
            }
            // The preview has no delete of its own: the saved item is deleted from its detail.
            btnDelete.visibility = View.GONE
            // Push the back button below the status bar
            activity?.let {
                val params = btnBack.layoutParams as ViewGroup.MarginLayoutParams
                // Looked up by name; 0 means the dimension was not found, and the margin is then
                // reset to zero.
                val resourceId = it.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    params.setMargins(0,it.resources.getDimensionPixelSize(resourceId),0,0)
                } else {
                    params.setMargins(0,0,0,0)
                }
                // Reassigning layoutParams is what makes the new margin take effect.
                btnBack.layoutParams = params
            }
            context?.let {
                // Assumes the host is MainActivity; any other context throws ClassCastException
                // here.
                val mainActivity = it as MainActivity
                // Loads the same path twice: a blurred copy (radius 50, sampling 3) into
                // the background, then the plain image into the zoomable view.
                Glide.with(it).asBitmap().load(imagePath).apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(50,3)
                    )
                ).into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The bitmap is set inside runOnUiThread so the view is only touched on
                        // the main thread.
                        mainActivity.runOnUiThread {
                            ivBg.setImageBitmap(resource)
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

                Glide.with(it).load(imagePath).centerCrop().into(mainImageView)
            }
        }
    }
}
