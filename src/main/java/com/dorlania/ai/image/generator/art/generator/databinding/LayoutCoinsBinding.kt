/*
 * Wraps an already inflated coin chip: bind casts the view to LinearLayout and finds the balance
 * text by id.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of layout_coins: the coin balance chip of the app bars. */
class LayoutCoinsBinding(val root: LinearLayout, val tvCoins: TextView) {
    companion object {
        @JvmStatic
        fun bind(root: View) = LayoutCoinsBinding(root as LinearLayout, ViewCompat.requireViewById(root, R.id.tv_coins))
    }
}
