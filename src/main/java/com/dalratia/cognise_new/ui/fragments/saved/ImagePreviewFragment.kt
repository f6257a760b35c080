package com.dalratia.cognise_new.ui.fragments.saved

import activities.MainActivity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentImagePreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalratia.cognise_new.databases.AppDatabase
import dagger.hilt.android.AndroidEntryPoint
import extensions.setOnClickAction
import fragments.BaseFragment
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation

@AndroidEntryPoint
class ImagePreviewFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same root view.
     */
    private val binding by lazy { FragmentImagePreviewBinding.inflate(layoutInflater) }



    @Inject
    lateinit var database: AppDatabase

    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreenView(
            activityName = "image_preview_fragment"
        )
        return  binding.root
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imagePath = arguments?.getString("imagePath")
        Log.i("get_image_path","ImagePath: $imagePath")


        with(binding){
            btnBack.setOnClickAction {
                navController().navigateUp()
            }
            btnDelete.visibility = View.GONE
            // File name after the last "/", or the whole path when there is none
            var uri = ""
            // Example: "/data/x/img.png" gives index 7, so uri is "img.png" and refLocation
            // becomes "media/img.png".
            val imageUriProcess = imagePath?.lastIndexOf("/")
            uri = if(imageUriProcess == -1){
                imagePath?:""
            }else{
                imageUriProcess?.let {
                    imagePath?.substring(it+1,
                        imagePath.length)
                }.toString()
            }
            // The key passed to deleteMediaItem is the file name under "media/", not the full
            // local path.
            val refLocation = "media/$uri"
            btnDelete.setOnClickAction {
               showAlertDialog(
                   isCancel = true,
                   okText = "Delete",
                   alertMessage = "Are you sure, you want to delete this image?" ,
                   onOk = {
                       firebaseViewModel.deleteMediaItem(refLocation) {
                       }
                       System.gc()
                   }
               )
            }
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
                // imageView, then the plain image into ivImage.
                Glide.with(it).asBitmap().load(imagePath).apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(50,3)
                    )
                ).into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The bitmap is set inside runOnUiThread so imageView is only touched on
                        // the main thread.
                        mainActivity.runOnUiThread {
                            imageView.setImageBitmap(resource)
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

                Glide.with(it).load(imagePath).j().into(ivImage)
            }
        }
    }
}
