/*
 * Wraps an ad row's binding as a RecyclerView holder whose root must be a ConstraintLayout, and
 * exposes the native-ad container and the ad frame.
 */
package app.ui

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.misc.AdItemBinding

class AdViewHolder(itemView: AdItemBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val nativeAdContainer: ConstraintLayout = itemView.nativeContainer
    val adsContainer: FrameLayout = itemView.adsContainer

}
