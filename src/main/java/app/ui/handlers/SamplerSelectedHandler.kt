/*
 * Spinner listener that writes the chosen sampler into Constants.generateImageModel and logs an
 * analytics event, with mode choosing the fragment type and the event. Nothing-selected callbacks
 * do nothing in either mode.
 */
package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * fragment is untyped; each mode casts it: mode 0 to MiveVanResultFragment, any other mode to
 * MiveVanFragment. A mismatched pairing throws ClassCastException on the first selection. The
 * library branch merged into it stands in SamplerSelectedHandler.library.kt.
 */
class SamplerSelectedHandler(
    private val fragment: Any,
    private val mode: Int
) : AdapterView.OnItemSelectedListener {

    private val ignoreMode0: (AdapterView<*>?) -> Unit = {
        // no-op
    }

    private val ignoreMode1: (AdapterView<*>?) -> Unit = {
        // no-op
    }

    /**
     * Logs a fixed event. parent must be non-null with a String selected item, and the same string
     * is written to both sampler_name and sampler_index.
     */
    private val onSelectedMode0: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { parent, _, _, _ ->
            (fragment as MiveVanResultFragment).sendAnalyticsEvent("edit_sampling_method_on_result")
            Constants.generateImageModel.sampler_name = parent?.selectedItem as String
            Constants.generateImageModel.sampler_index = parent!!.selectedItem as String
        }

    /**
     * Uses the title of the Constants.samplersList entry at the selected position as the event
     * name, so position must be a valid index into that list.
     */
    private val onSelectedMode1: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { parent, _, position, _ ->
            val title = Constants.samplersList[position].title
            (fragment as MiveVanFragment).sendAnalyticsEvent(title)
            Constants.generateImageModel.sampler_name = parent?.selectedItem as String
            Constants.generateImageModel.sampler_index = parent!!.selectedItem as String
        }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (mode) {
            0 -> ignoreMode0(parent)
            else -> ignoreMode1(parent)
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // mode 0 runs the first lambda, and every other value runs the second.
        when (mode) {
            0 -> onSelectedMode0(parent, view, position, id)
            else -> onSelectedMode1(parent, view, position, id)
        }
    }
}
