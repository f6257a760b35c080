/*
 * Sets up the image-to-image screen and sends its clicks to ImageToImageActions, apart from edit
 * and reset, which use their own listener classes that receive the binding. A picked image comes
 * back through pickImageLauncher into handlePickedImage, and a tap on a style comes from the
 * adapter's onItemClick into onStyleClick. Once the views are wired, two coroutines tied to the
 * view lifecycle start ImageToImageCollector with the adapter and ImageToImageBinder with the
 * binding, both fed by the same view model. The generate and watch-ad controls start in the
 * disabled colour, and the prompt field's watcher receives the binding.
 */
package com.obbetor.aigenerator.presentation.dashboard.imagetoimage

import adapter.ImageToImageAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import com.dorlania.ai.image.generator.art.generator.R
import config.Constants
import databinding.FragmentImageToImageBinding
import e.g_2
import extensions.ImageToImageTextUtil
import kotlinx.coroutines.launch
import listeners.SingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ImageToImageViewModel
import watchers.ImageToImageWatcher

class ImageToImageFragment : BaseBindingFragment<FragmentImageToImageBinding>(FragmentImageToImageBinding::inflate) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val viewModel: ImageToImageViewModel by viewModel()
    /**
     * Built lazily on first read, which is where onViewCreated sets it on rvStyles; each item
     * click forwards the position and the item.
     */
    private val adapter by lazy { ImageToImageAdapter(onItemClick = { position, data ->
        ImageToImageActions.onStyleClick(this, position, data)
    }) }
    /**
     * Registered as a property initializer because an activity result launcher has to be
     * registered before the fragment is created; registering it later, such as inside a click
     * handler, throws IllegalStateException.
     */
    private val pickImageLauncher =
        registerForActivityResult(g_2()) { result ->
            ImageToImageActions.handlePickedImage(this, result)
        }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        binding.tvName.setOnTouchListener(ImageToImageTouchListener(this))
        // premium users don't get the ad options
        if (Constants.isPremiumUser) {
            b.imgAdButton.isVisible = false
            b.tvWatchAd.isVisible = false
            // setPadding takes pixels, so this gives no horizontal padding and 10px above and
            // below.
            b.tvGenerate.setPadding(DEFAULT_INT, 10, DEFAULT_INT, 10)
            b.triesRemain.isInvisible = true
        }
        b.btnGenerate.setOnClickListener {
            ImageToImageActions.onGenerateClick(this@ImageToImageFragment)
        }
        // Reset, advance and see-all go through SingleClickListener with 600L, while generate and
        // the root get plain listeners.
        b.cancelImage.setOnClickListener(SingleClickListener(600L) {
            ImageToImageActions.onResetClick(this@ImageToImageFragment, b)
        })
        // A tap on the root layout that no child consumes reaches onDismissClick.
        b.root.setOnClickListener {
            ImageToImageActions.onDismissClick(this@ImageToImageFragment, b)
        }
        b.cardViewAdvance.setOnClickListener(SingleClickListener(600L) {
            ImageToImageActions.onAdvanceClick(this@ImageToImageFragment)
        })
        // Both lambdas capture the fragment, and launchPicker also passes the launcher so the
        // action can start the picker.
        val launchPicker = { ImageToImageActions.onPickImageClick(this@ImageToImageFragment, pickImageLauncher) }
        val openStyles = { ImageToImageActions.onSelectStyleClick(this@ImageToImageFragment) }
        b.btnPickImage.setOnClickListener { launchPicker() }
        ImageToImageTextUtil.underline(b.tvName)
        // A trailing space is added after the localized text.
        b.tvStyles.text = b.root.context.getString(R.string.styles) + " "
        // underline the whole label
        val seeAllText = b.tvSeeAll.text.toString()
        val underlined = SpannableString(seeAllText)
        // The span runs from 0 to the full length, so every character is underlined; flags are 0.
        underlined.setSpan(UnderlineSpan(), 0, seeAllText.length, 0)
        b.tvSeeAll.text = underlined
        b.tvSeeAll.setOnClickListener(SingleClickListener(600L) { openStyles() })
        b.imgEdit.setOnClickListener(ImageToImageEditClick(b))
        val etPrompt = b.etPrompt
        // let the prompt field scroll inside its parent
        etPrompt.setOnTouchListener { _, event ->
            etPrompt.parent.requestDisallowInterceptTouchEvent(true)
            // Masking with ACTION_MASK strips the pointer index bits, so only the action is
            // compared; on finger up the parent may intercept touches again.
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                etPrompt.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the event itself.
            false
        }
        // The generate text, the ad text and the ad icon tint all start with the same disabled
        // colour.
        val disabledColor = ResourcesCompat.getColor(b.root.resources, R.color.disability_color, null)
        b.tvGenerate.setTextColor(disabledColor)
        b.tvWatchAd.setTextColor(ResourcesCompat.getColor(b.root.resources, R.color.disability_color, null))
        b.imgAdButton.imageTintList =
            ColorStateList.valueOf(ResourcesCompat.getColor(b.root.resources, R.color.disability_color, null))
        etPrompt.addTextChangedListener(ImageToImageWatcher(b))
        b.btnReset.setOnClickListener(ImageToImageResetClick(b))
        b.rvStyles.adapter = adapter
        // Separate launches let the collector and the binder run at the same time; both are
        // cancelled when the view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            ImageToImageCollector.collect(this@ImageToImageFragment, viewModel, adapter)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ImageToImageBinder.bind(this@ImageToImageFragment, b, viewModel)
        }
    }
}
