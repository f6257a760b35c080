/*
 * Clears the view model's useTemplate flag and opens the swap screen, reaching the fragment
 * through the adapter's click listener.
 */
package app.galberio

import app.ui.GalbeRioCategoryAdapter
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment

/**
 * The face-swap list's upload card: the swap screen opens for the user's own images, with no
 * template.
 */
class UploadCardClickAction(val adapter: GalbeRioCategoryAdapter) : () -> Unit {
    override fun invoke() {
        val fragment = adapter.onClick.target as GalbeRioFragment
        // Without a view model the flag is skipped, but navigation still happens.
        fragment.galbeRioViewModel?.useTemplate = false
        GalbeRioNavigationAction(fragment, 0)()
    }
}
