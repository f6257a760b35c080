package app.ui

import androidx.constraintlayout.utils.widget.ImageFilterView
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import imagerequest.ImageRequestBuilder
import imageloader.ImageLoaderProvider

/**
 * Coil image loading task for styles
 */
class StyleImageTask(
    val binding: StylePickerBinding,
    val genStyleData: GenStyleData?,
    val mode: Int,
) : Runnable {
    /**
     * Modes 0 and 1 build the same request; any other mode skips defaults() and needs a non-null
     * genStyleData.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // A null style or null image falls back to an empty string, so modes 0 and 1 never
                // throw here.
                val uri = Constants.getImageUrl(genStyleData?.image ?: "")
                val imageLoader = ImageLoaderProvider.imageLoader(binding.rightEdge.context)
                // The request uses rightEdge's context, and rightEdge must be an ImageFilterView
                // or the cast throws.
                val request = ImageRequestBuilder(binding.rightEdge.context)
                    .data(uri)
                    .target(binding.rightEdge as ImageFilterView)
                    .defaults()
                    .build()
                imageLoader.enqueue(request)
            }
            1 -> {
                val uri = Constants.getImageUrl(genStyleData?.image ?: "")
                val imageLoader = ImageLoaderProvider.imageLoader(binding.rightEdge.context)
                val request = ImageRequestBuilder(binding.rightEdge.context)
                    .data(uri)
                    .target(binding.rightEdge as ImageFilterView)
                    .defaults()
                    .build()
                imageLoader.enqueue(request)
            }
            else -> {
                // Unlike modes 0 and 1, a null genStyleData throws NullPointerException in this
                // branch.
                val uri = Constants.getImageUrl(genStyleData!!.image)
                val imageLoader = ImageLoaderProvider.imageLoader(binding.rightEdge.context)
                val request = ImageRequestBuilder(binding.rightEdge.context)
                    .data(uri)
                    .target(binding.rightEdge as ImageFilterView)
                    .build()
                // enqueue returns at once; the image is set on rightEdge when loading finishes.
                imageLoader.enqueue(request)
            }
        }
    }
}
