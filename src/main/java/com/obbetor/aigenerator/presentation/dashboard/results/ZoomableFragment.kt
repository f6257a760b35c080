/*
 * Shows one generated image full screen, reading a Data parcelable under "result", an index under
 * "position" and the flags "is_scaled" and "isFromSave" from the arguments. onCreate sets the
 * shared-element transitions, and onResume adds a back callback. onViewCreated sets the save
 * button's visibility, loads the image with Coil and sends save clicks to ZoomableActions with the
 * URL, the view model's map, the data and the position. getResult and getPosition reread the
 * arguments on each call instead of caching them.
 */
package com.obbetor.aigenerator.presentation.dashboard.results

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.transition.TransitionInflater
import base.BaseBindingFragment
import coil.load
import com.obbetor.aigenerator.domain.model.Data
import com.obbetor.aigenerator.utils.RemoteConfig
import databinding.FragmentZoomableBinding
import listeners.SingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ZoomableViewModel

class ZoomableFragment :
    BaseBindingFragment<FragmentZoomableBinding>(FragmentZoomableBinding::inflate) {

    private val viewModel: ZoomableViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // context is null when the fragment is not attached, and then neither transition is set.
        context?.let {
            // The move transition is used on enter and fade on return.
            sharedElementEnterTransition =
                TransitionInflater.from(it).inflateTransition(android.R.transition.move)

            sharedElementReturnTransition =
                TransitionInflater.from(it).inflateTransition(android.R.transition.fade)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Because it is tied to viewLifecycleOwner, the dispatcher drops the callback when the
            // view is destroyed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // The callback disables itself and passes the press on to the next
                        // enabled handler, so stacked callbacks from repeated resumes each
                        // step aside and a single press still goes back.
                        isEnabled = false
                        it.onBackPressedDispatcher.onBackPressed()
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A key equal to the position in the view model's map hides the save button; otherwise it
        // is shown, and isFromSave can override both.
        if (viewModel.map.containsKey(arguments?.getInt("position"))){
            updateSaveButtonVisibility(false)
        }else{
            updateSaveButtonVisibility(true)
        }

        binding.imageView12.setOnClickListener(SingleClickListener(600L) {
            ZoomableClicker.click(this@ZoomableFragment)
        })

        // the base URL is prefixed unless the prompt is "none" or the image is upscaled
        val prompt = getResult()?.generation_info?.prompt
        // For example, prompt "cat" with is_scaled false gives app_base_url followed by the
        // watermark or image path, while is_scaled true uses the URL unchanged. A missing result
        // gives a null prompt, which is not "none", so the prefix is still added.
        val startMethod = if (prompt != "none") {
            if (arguments?.getBoolean("is_scaled") != true) {
                RemoteConfig.app_base_url + getImageUrl()
            } else {
                getImageUrl()
            }
        } else {
            getImageUrl()
        }
        binding.main.apply {
            load(startMethod) {
                crossfade(true)
            }
        }

        // The save action gets getImageUrl() without the base URL prefix that is used for display.
        binding.btnSaveImage.setOnClickListener(SingleClickListener(600L) {
            ZoomableActions.handleSaveClick(
                root = binding.btnSaveImage,
                context = requireContext(),
                imageUrl = getImageUrl(),
                map = viewModel.map,
                data = getResult(),
                position = getPosition()
            )
        })

    }

    /**
     * When isFromSave is true the button is always hidden; otherwise its visibility follows
     * enable.
     */
    fun updateSaveButtonVisibility(enable: Boolean) {
        val isFromSave = arguments?.getBoolean("isFromSave")
        if (isFromSave == true) {
            binding.btnSaveImage.isVisible = false
        } else {
            if (enable) {
                binding.btnSaveImage.isVisible = true
            } else {
                binding.btnSaveImage.isVisible = false
            }
        }
    }

    fun getImageUrl(): String? {
        val region = arguments?.getBoolean("is_scaled")
        var url: String? = null
        if (region == true) {
            // For upscaled images, the plain image is used when upScaled is null.
            url=getResult()?.images?.get(getPosition())?.upScaled
            if (url==null){
                url=getResult()?.images?.get(getPosition())?.image
            }
        } else {
            // appPreferences comes from the base class, and the flag defaults to false, so an
            // unset preference gets the watermark.
            val isPremiumUser = appPreferences.get("premium_user", false)
            // premium users get the image without the watermark
            if (isPremiumUser) {
                url = getResult()?.images?.get(getPosition())?.image
            } else {
                url = getResult()?.images?.get(getPosition())?.watermark
            }
        }
        return url
    }

    fun getPosition(): Int {
        // The ?: 0 only covers null arguments, since getInt already returns 0 for a missing key.
        return arguments?.getInt("position") ?: 0
    }

    fun getResult(): Data? {
        // This is null when the arguments or the key are absent, and then every URL lookup above
        // returns null.
        return arguments?.getParcelable("result")
    }
}
