/*
 * Sets each page's alpha from its offset to the current page.
 */
package transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Pager page transformer that fades the pages beside the current one, by 1/[fadeDivisor] per page of distance. */
class GalleryPageTransformer(private val fadeDivisor: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // With fadeDivisor 2, offset 0 gives alpha 1, offset 1 gives 0.5, and offset 3 is capped
        // at alpha 0.
        page.alpha = 1f - (abs(position) / fadeDivisor).coerceAtMost(1f)
    }
}
