/*
 * Binds each path in items to an image tile. Its URL comes from Constants.getImageUrl, where the
 * first row uses a different variant from the rest and isModelMode switches the first row's
 * variant. The row whose adapterPosition equals selectedPosition gets the blue_card_large
 * foreground. Each tap goes to an ItemClickListener built from this adapter, the position, the
 * path and the holder.
 */
package app.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.wrapper.TaggedDelegate
import com.bumptech.glide.Glide
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import app.layout.items.CoilUtils

/**
 * Adapter for the saved detail's strip of images (the original, then its upscales), tracking one
 * selected position.
 */
class ImagePathAdapter(
    val clickListeners: TaggedDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<String>()

    /**
     * The whole list is replaced and redrawn.
     */
    fun updateList(list: ArrayList<String>, isAnyItem: Boolean) {
        // The mode is set before notifyDataSetChanged so that every rebind already builds URLs
        // with the new mode.
        isModelMode = isAnyItem
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    var isModelMode = true
    /**
     * Defaults to 0, so the first row shows the highlight until this is changed.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as StyleViewHolder

        val view = holder.itemView

        val context = view.context

        val path = items[holder.adapterPosition]
        // Example: with isModelMode true, row 0 uses variant 2 and row 3 uses variant 1; with it
        // false, row 0 uses variant 0 and row 3 still uses variant 1.
        val imageUrl = if (isModelMode) {
            if (position == 0) {
                Constants.getImageUrl(path, 2)
            } else {
                Constants.getImageUrl(path, 1)
            }
        } else {
            if (position == 0) {
                Constants.getImageUrl(path, 0)
            } else {
                Constants.getImageUrl(path, 1)
            }
        }


        Log.i("get_images_paths", "imagePaths: $imageUrl")


        val binding = holder.binding



        // Holders are recycled, so the else branch clears both foregrounds to drop a highlight
        // left over from an earlier row.
        if (holder.adapterPosition == selectedPosition) {
            (binding.image as ImageFilterView).foreground = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
        } else {
            (binding.image as ImageFilterView).foreground = null
            (binding.root as ConstraintLayout).foreground = null
        }

        Glide
            .with(context)
            .load(imageUrl)
            .centerCrop()
            .into(binding.image as ImageFilterView);

        val action = ItemClickListener(
            this@ImagePathAdapter,
             position ,
                path,
                holder
        )

        view.let {
            holder.itemView.setOnClickListener(action)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from  = LayoutInflater.from(parent.context)
        // CoilUtils.inflate supplies the binding; StyleViewHolder then casts its root to
        // ConstraintLayout.
        val inflate  = CoilUtils.inflate(from)
        return StyleViewHolder(inflate)
    }
}
