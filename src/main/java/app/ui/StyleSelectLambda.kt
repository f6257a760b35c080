/*
 * Handles a style row action: selecting writes the style id into the shared generate request and
 * redraws rows.
 */
package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind 0 selects the style now. Any other kind launches FavoriteStyleToggle on the IO dispatcher.
 */
class StyleSelectLambda(
    val adapter: ModelsStylesAdapter,
    val data: GenStyleData,
    val position: Int,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when(kind){
            0 -> {
                adapter.listener?.onStyleSelected(data)
                Constants.generateImageModel.sid = data.id
                // Rebinds the row at the adapter's selectedStylePosition and the tapped row, so
                // both can redraw their selection look.
                adapter.notifyItemChanged(adapter.selectedStylePosition)
                adapter.notifyItemChanged(position)
            }
            else ->{
                // A new scope is made on each call and not kept, so nothing here can cancel the
                // launched job.
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch { FavoriteStyleToggle(adapter, data, position)() }
            }
        }
    }
}
