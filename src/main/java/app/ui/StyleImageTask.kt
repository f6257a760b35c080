/*
 * Runnable that loads a style's image into the style picker's right edge view with Coil. It
 * matches the model image task except for the data type and target view; modes 0 and 1 tolerate a
 * null genStyleData.
 */
package app.ui

import androidx.constraintlayout.utils.widget.ImageFilterView
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Coil image loading task for styles
 */
class StyleImageTask(
    val binding: StylePickerBinding,
    val genStyleData: GenStyleData?,
    val mode: Int = 0,
) : Runnable {
    /**
     * Modes 0 and 1 build the same request; any other mode needs a non-null genStyleData.
     */
    override fun run() {
        // rightEdge has to be an ImageFilterView; any other view type makes this cast throw.
        val image = binding.rightEdge as ImageFilterView
        when (mode) {
            0 -> {
                // With no style data, "" is given to getImageUrl, so the request still runs on
                // whatever URL that yields.
                val uri = Constants.getImageUrl(genStyleData?.image ?: "")
                val imageLoader = image.context.imageLoader
                val request = ImageRequest.Builder(image.context)
                    .data(uri)
                    .target(image)
                    .build()
                // The load is asynchronous; the view shows the image only after Coil finishes.
                imageLoader.enqueue(request)
            }
            1 -> {
                val uri = Constants.getImageUrl(genStyleData?.image ?: "")
                val imageLoader = image.context.imageLoader
                val request = ImageRequest.Builder(image.context)
                    .data(uri)
                    .target(image)
                    .build()
                imageLoader.enqueue(request)
            }
            else -> {
                // Here a null genStyleData throws NullPointerException at once rather than
                // loading.
                val uri = Constants.getImageUrl(genStyleData!!.image)
                val imageLoader = image.context.imageLoader
                val request = ImageRequest.Builder(image.context)
                    .data(uri)
                    .target(image)
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }
}
