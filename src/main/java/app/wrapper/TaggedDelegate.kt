package app.wrapper

import app.ui.StyleModelListener

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment

/**
 * One wrapper serves many roles; kind records which object delegate holds, and each method casts
 * delegate to the type its role needs, so calling a method for a different role throws
 * ClassCastException. Kind 2 holds the text-to-image screen as the model/style picker listener;
 * kind 8 holds the saved detail screen for its image-path clicks. The library branches of the
 * merged class stand in TaggedDelegate.library.kt, which the build leaves out.
 */
class TaggedDelegate(
    var delegate: Any?,
    val kind: Int,
) : StyleModelListener {

    override fun onStyleSelected(item: GenStyleData) {
    cbackHelp("style_" + item.title)
}
    override fun onModelSelected(item: GenModelData) = cbackHelp("model_" + item.name)

    fun cbackHelp(value: String)
    {
        val fragment = delegate as MiveVanFragment
        fragment.sendAnalyticsEvent(value)
        fragment.selectionDialog.dismiss()
    }
}
