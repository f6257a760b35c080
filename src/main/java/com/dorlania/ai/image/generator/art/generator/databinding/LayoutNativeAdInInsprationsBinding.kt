/*
 * Inflates the frame that holds a native ad among the inspirations, detached, adding it to parent
 * only when asked. Only the root is exposed, and no child views are looked up.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of layout_native_ad_in_insprations: the ad slot among the inspirations. */
class LayoutNativeAdInInsprationsBinding(val root: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutNativeAdInInsprationsBinding(inflater.inflate(R.layout.layout_native_ad_in_insprations, parent, false).also { if (attachToParent) parent?.addView(it) } as FrameLayout)
    }
}
