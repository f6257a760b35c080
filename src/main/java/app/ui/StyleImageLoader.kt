/*
 * Loads a generation style's image into the style picker's rightEdge view with Glide when it is
 * run as a Runnable. Type 1 passes an empty path when genStyleData or its image is null. Every
 * other type needs non-null genStyleData, or !! throws NullPointerException.
 */
package app.ui

import android.content.Context
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.bumptech.glide.Glide

class StyleImageLoader(
    val context: Context,
    val genStyleData: GenStyleData?,
    val binding: StylePickerBinding,
    val type: Int,
) : Runnable {
    /**
     * rightEdge must be an ImageFilterView, or the cast throws before Glide starts.
     */
    override fun run() {
        when (type) {
            0 -> Glide.with(context).load(Constants.getImageUrl(genStyleData!!.image)).into(binding.rightEdge as ImageFilterView)
            1 -> Glide.with(context).load(Constants.getImageUrl(genStyleData?.image ?: "")).into(binding.rightEdge as ImageFilterView)
            else -> {
                Glide.with(context).load(Constants.getImageUrl(genStyleData!!.image)).into(binding.rightEdge as ImageFilterView)
            }
        }
    }
}
