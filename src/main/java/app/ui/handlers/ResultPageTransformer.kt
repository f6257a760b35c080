/*
 * Shifts and vertically shrinks each pager page in proportion to its signed distance from the
 * current page.
 */
package app.ui.handlers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The result pager's page transformer: each page is moved towards the current one by
 * [pageTranslationX] per page of distance and scaled down with it, so the neighbours peek in at the
 * sides.
 */
class ResultPageTransformer(private val pageTranslationX: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // The minus sign moves a page at position 1 left by pageTranslationX, for example 100 px,
        // and moves a page at -1 right by the same amount.
        page.translationX = -pageTranslationX * position
        // The current page keeps its full height; one page away it is 25 % lower.
        page.scaleY = 1 - 0.25f * abs(position)
    }
}
