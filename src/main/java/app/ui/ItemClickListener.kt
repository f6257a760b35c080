/*
 * Handles a tap on one saved image thumbnail. It records the choice on the SavedDetailFragment
 * reached through adapter.clickListeners.delegate, loads that image into the fragment's main view
 * with Glide, and moves the adapter's highlighted row.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.bumptech.glide.Glide

class ItemClickListener(
    val adapter: ImagePathAdapter,
    val index: Int,
    val item: String,
    val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val art = adapter.clickListeners.delegate as SavedDetailFragment
        art.selectedPosition = index
        art.selectedImagePath = item
        var url = ""
        // The first item uses URL variant 0 for "Art" and variant 2 otherwise; every later item
        // uses variant 1.
        if (art.imageType == "Art") {
            url = Constants.getImageUrl(item, if (index == 0) 0 else 1)
        } else {
            url = Constants.getImageUrl(item, if (index == 0) 2 else 1)
        }
        val context = art.context
        // The load is skipped when the fragment has no context.
        context?.let { Glide.with(it).load(url).centerCrop().into(art.binding.imageView) }
        val previousPosition = adapter.selectedPosition
        adapter.selectedPosition = holder.adapterPosition
        // Notifying both rows rebinds the old and new selection: moving from row 0 to row 3
        // redraws rows 0 and 3.
        adapter.notifyItemChanged(previousPosition)
        adapter.notifyItemChanged(adapter.selectedPosition)
    }
}
