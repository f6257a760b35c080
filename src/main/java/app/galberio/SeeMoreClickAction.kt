/*
 * Runs as a no-argument callback that reaches the GalbeRioFragment through the adapter's click
 * listener. It opens the single-category destination with the row's Data bundled under "data".
 */
package app.galberio

import androidx.core.os.bundleOf
import app.ui.GalbeRioCategoryAdapter
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Data
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment

/**
 * A category row's see-more link: the category screen opens with the category as its "data"
 * argument. position is the row's place in the list.
 */
class SeeMoreClickAction(val adapter: GalbeRioCategoryAdapter, val position: Int, val data: Data) : () -> Unit {
    override fun invoke() {
        // This cast throws ClassCastException if the listener's target is not that fragment.
        val fragment = adapter.onClick.target as GalbeRioFragment
        fragment.navigateTo(null, R.id.singleCategoryFragment, bundleOf("data" to data))
    }
}
