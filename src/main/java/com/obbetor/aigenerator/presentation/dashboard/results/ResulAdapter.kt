/*
 * Two Coil listeners update a results view holder: ResultMainListener fills main, fit-center with
 * rounded corners, and falls back to the placeholder drawable on error, while ResultImageListener
 * fills the background imgBg center-cropped and hides it on error. Neither reacts to start or
 * cancel, so placeholders stay as the holder set them.
 */
package com.obbetor.aigenerator.presentation.dashboard.results

import android.widget.ImageView
import androidx.core.view.isVisible
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R

class ResultMainListener(private val holder: ResulAdapter.ViewHolder) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.placeHolderInner.isVisible = false
        holder.binding.main.isVisible = true
        // A roundPercent of 0.15f rounds the corners by a fraction of the view's size, and the
        // fallback in onError uses the same value.
        holder.binding.main.roundPercent = 0.15f
        // FIT_CENTER keeps the whole result visible, whereas the background below uses CENTER_CROP
        // to fill its view.
        holder.binding.main.scaleType = ImageView.ScaleType.FIT_CENTER
        holder.binding.main.setImageDrawable(result.drawable)
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.placeHolderInner.isVisible = false
        holder.binding.main.isVisible = true
        holder.binding.main.setImageResource(R.drawable.placeholder)
        holder.binding.main.roundPercent = 0.15f
    }
    override fun onCancel(request: ImageRequest) {}
}

class ResultImageListener(private val holder: ResulAdapter.ViewHolder) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.imgBg.isVisible = true
        holder.binding.imgBg.roundPercent = 0.15f
        holder.binding.imgBg.scaleType = ImageView.ScaleType.CENTER_CROP
        holder.binding.imgBg.setImageDrawable(result.drawable)
    }
    /**
     * On failure the background is just hidden, with no fallback image, so only main shows the
     * placeholder.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) { holder.binding.imgBg.isVisible = false }
    override fun onCancel(request: ImageRequest) {}
}
