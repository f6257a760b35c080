/*
 * Shows face swap results as a grid of thumbnails, backed by the items list that submitList
 * replaces, and hands the tapped SwapResponse to onClick. Cells use the item_saved_grid layout,
 * wrapped by hand in an ImageItemBinding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.bumptech.glide.Glide
import itembindings.ImageItemBinding
import androidx.viewbinding.ViewBindings

class SwapResultAdapter(
    val onClick: (SwapResponse) -> Unit
) : RecyclerView.Adapter<SavedGridViewHolder>() {

    val items = ArrayList<SwapResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedGridViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_grid, parent, false)
        // The layout must contain an ImageFilterView with id ivTemp; otherwise creation throws,
        // naming that id's resource.
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.ivTemp) as ImageFilterView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.ivTemp)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // 13 selects the saved grid item layout in the shared binding class
        val binding = ImageItemBinding(13, view as ConstraintLayout, imageView)
        return SavedGridViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SavedGridViewHolder, position: Int) {
        val item = items[position]

        // Each thumbnail uses URL variant 2 of the result's output_path and is scaled with
        // centerCrop.
        val url = Constants.getImageUrl(item.output_path, 2)
        Glide.with(holder.itemView.context)
            .load(url)
            .centerCrop()
            .into(holder.thumbnail)

        with(Extensions) {
            // The lambda captures this position's item and a new listener is set on each bind, so
            // a recycled cell reports the result it now shows.
            holder.itemView.setOnOneClickListener { onClick(item) }
        }
    }

    /** Shows this list in place of the current one. */
    fun submitList(list: List<SwapResponse>) {
        items.clear()
        items.addAll(list)
        // clear runs before addAll, so passing items itself empties the grid; notifyDataSetChanged
        // then rebinds every visible cell.
        notifyDataSetChanged()
    }
}
