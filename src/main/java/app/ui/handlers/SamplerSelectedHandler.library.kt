package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import app.widgets.SpinnerHolder
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * The library branch (mode 2: appcompat ListPopupWindow's drop-down selection listener) of
 * app.ui.handlers.SamplerSelectedHandler, moved here unchanged with the whole class; modes 0 and 1
 * stand in SamplerSelectedHandler.kt. This file stays out of the build.
 *
 * fragment is untyped; each mode casts it: mode 0 to MiveVanResultFragment, mode 1 to
 * MiveVanFragment, any other mode to SpinnerHolder. A mismatched pairing throws
 * ClassCastException on the first selection.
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

    private val ignoreMode2: (AdapterView<*>?) -> Unit = {
        // no-op
    }

    /**
     * The selected item must be a String and parent non-null; sampler_name and sampler_index both
     * receive the same item text.
     */
    private val onSelectedMode0: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { parent, _, _, _ ->
            (fragment as MiveVanResultFragment).logEvent("edit_sampling_method_on_result")
            Constants.generateImageModel.sampler_name = parent?.selectedItem as String
            Constants.generateImageModel.sampler_index = parent!!.selectedItem as String
        }

    /**
     * position indexes Constants.samplersList, so that list must stay aligned with the adapter's
     * items or the logged title will be wrong or out of range.
     */
    private val onSelectedMode1: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { parent, _, position, _ ->
            val title = Constants.samplersList[position].title
            (fragment as MiveVanFragment).logEvent(title)
            Constants.generateImageModel.sampler_name = parent?.selectedItem as String
            Constants.generateImageModel.sampler_index = parent!!.selectedItem as String
        }

    private val onSelectedMode2: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { _, _, position, _ ->
            if (position != -1) {
                (fragment as SpinnerHolder).popup?.setListSelectionHidden(false)
            }
        }

    /**
     * Deselection is ignored in every mode.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (mode) {
            0 -> ignoreMode0(parent)
            1 -> ignoreMode1(parent)
            else -> ignoreMode2(parent)
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (mode) {
            0 -> onSelectedMode0(parent, view, position, id)
            1 -> onSelectedMode1(parent, view, position, id)
            else -> onSelectedMode2(parent, view, position, id)
        }
    }
}
