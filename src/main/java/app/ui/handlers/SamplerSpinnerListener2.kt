/*
 * Copies the selected spinner text into both the sampler name and the sampler index of the shared
 * generation model; clearing the selection changes nothing.
 */
package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class SamplerSpinnerListener2 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Constants.generateImageModel.sampler_name = parent?.selectedItem as String
        Constants.generateImageModel.sampler_index = parent.selectedItem as String
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
