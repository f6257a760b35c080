// Stand-in for tbuonomo's DotsIndicator (its aar is not served here): a row of dots, one per pager
// page, the selected one opaque, without the animation.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Ignores the library's styling attributes: every dot is an 8dp dark grey circle with 4dp side
 * margins.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun attachTo(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = refresh(viewPager)
        })
        refresh(viewPager)
    }

    private fun refresh(viewPager: ViewPager2) {
        val count = viewPager.adapter?.itemCount ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        removeAllViews()
        for (i in 0 until count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.DKGRAY) }
                alpha = if (i == viewPager.currentItem) 1f else 0.3f
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
    }
}
