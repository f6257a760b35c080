/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the constructor used: a
 * style-picker binding and a context for the listener callbacks, or a coins layout and its text
 * view for the coins binding. bindCoinsView finds the coins text and wraps the root view. Each
 * picker callback casts both slots, shows the chosen name, posts an image loader, stores the
 * chosen id in the shared Constants request and resets the same set of views. The callbacks
 * therefore need the (controller, view) constructor with non-null values, or the casts throw.
 */
package app.util.misc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.layout.binding.StylePickerBinding
import app.layout.binding.UploadPhotoSheetBinding
import app.ui.ModelImageLoader
import app.ui.StyleImageLoader
import app.ui.StyleModelListener

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * The program members of a merged helper: the coins view binding, the upload-photo sheet binding
 * and the image-to-image model/style picker listener. Its library members stand in
 * MixedHelpers.library.kt, out of the build.
 */
class MixedHelpers : StyleModelListener {

    /**
     * Read as a StylePickerBinding by both callbacks; holds the root LinearLayout for the coins
     * binding.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Cast to Context in the callbacks for image loading and drawables; holds the coins TextView
     * otherwise.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * The parameter order is the reverse of the slot order: view goes to primary and controller to
     * secondary.
     */
    constructor(controller: Any?, view: Any?) {
        this.primary = view
        this.secondary = controller
    }

    constructor(coins: Boolean, llCoins: Any?, tvCoins: Any?) {
        this.primary = llCoins
        this.secondary = tvCoins
    }

    /**
     * Leaves both slots null, so a callback fails until they are assigned.
     */
    constructor() // No-arg constructor

    companion object {

        @JvmStatic
        fun bindCoinsView(views: View): MixedHelpers {
            // findViewById returns null when the layout lacks tv_coins, which is reported with the
            // full resource name.
            val tvCoins = views.findViewById<TextView>(R.id.tv_coins)
                ?: throw NullPointerException("Missing required view with ID: ".plus(views.resources.getResourceName(R.id.tv_coins)))
            // The root cast fails with ClassCastException unless the layout's root is a
            // LinearLayout.
            return MixedHelpers(false, views as LinearLayout, tvCoins)
        }

        /** The upload-photo sheet's binding, inflated with no parent. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UploadPhotoSheetBinding = UploadPhotoSheetBinding.inflate(inflater)
    }

    override fun onStyleSelected(genStyleData: GenStyleData) {
        val binding = primary as StylePickerBinding
        (binding.bottomRightCorner as TextView).text = genStyleData.title

        // post queues the loader on the view's message queue, so it runs after this callback
        // returns.
        val context = secondary as Context
        (binding.rightEdge as View).post(StyleImageLoader(context, genStyleData, binding, 2))

        val constants = Constants
        // Only sid is written here, so a model id set earlier by onModelSelected is kept.
        constants.generateImageToImageModel.sid = genStyleData.id
        // Both callbacks set this to 0, whichever was picked last.
        constants.selectionOnModelOrStyle = 0

        (binding.bottomEdge as View).visibility = View.GONE

        (binding.bottomRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
        (binding.topRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)

        (binding.topLeftSpring as View).visibility = View.GONE

        (binding.topLeftCorner as View).visibility = View.GONE
    }

    /**
     * Mirrors onStyleSelected but fills the top views and the request's generation_id.
     */
    override fun onModelSelected(genModelData: GenModelData) {
        val binding = primary as StylePickerBinding
        (binding.topRightCorner as TextView).text = genModelData.name

        val context = secondary as Context
        (binding.topEdge as View).post(ModelImageLoader(context, genModelData, binding, 2))

        val constants = Constants
        constants.generateImageToImageModel.generation_id = genModelData.id
        constants.selectionOnModelOrStyle = 0

        (binding.bottomEdge as View).visibility = View.GONE

        (binding.bottomRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
        (binding.topRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)

        (binding.topLeftSpring as View).visibility = View.GONE

        (binding.topLeftCorner as View).visibility = View.GONE
    }
}
