/*
 * Loads a generation model's image into the style picker's topEdge view with Glide when it is run
 * as a Runnable. Type 1 passes an empty path when genModelData or its image is null. Every other
 * type needs non-null genModelData, or !! throws NullPointerException.
 */
package app.ui

import android.content.Context
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.bumptech.glide.Glide

class ModelImageLoader(
    val context: Context,
    val genModelData: GenModelData?,
    val binding: StylePickerBinding,
    val type: Int,
) : Runnable {
    /**
     * topEdge must be an ImageFilterView, or the cast throws before Glide starts.
     */
    override fun run() {
        when (type) {
            0 -> Glide.with(context).load(Constants.getImageUrl(genModelData!!.image)).into(binding.topEdge as ImageFilterView)
            1 -> Glide.with(context).load(Constants.getImageUrl(genModelData?.image ?: "")).into(binding.topEdge as ImageFilterView)
            else -> {
                Glide.with(context).load(Constants.getImageUrl(genModelData!!.image)).into(binding.topEdge as ImageFilterView)
                Glide.with(context).load(Constants.getImageUrl(genModelData.image)).into(binding.topEdge as ImageFilterView)
            }
        }
    }
}
