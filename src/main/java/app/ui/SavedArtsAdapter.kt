package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.bumptech.glide.Glide
import itembindings.SavedArtItemBinding
import views.ViewLookup

/**
 * Adapter for saved generated images; both the row and its delete button report the same item
 * through onClick.
 */
class SavedArtsAdapter (
    val onClick: (GeneratedImageModel) -> Unit
) : RecyclerView.Adapter<SavedArtViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; callers must notify the adapter
     * after changing it.
     */
    val items = ArrayList<GeneratedImageModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedArtViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_arts, parent, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.btnDelete
        val deleteButton = ViewLookup.findChildViewById(R.id.btnDelete, view) as ImageView?
        if (deleteButton != null) {
            missingId = R.id.ivTemp
            val tempImage = ViewLookup.findChildViewById(R.id.ivTemp, view) as ImageFilterView?
            if (tempImage != null) {
                missingId = R.id.tvPrompt
                val prompt = ViewLookup.findChildViewById(R.id.tvPrompt, view) as TextView?
                if (prompt != null) {
                    // Built only when all three views exist; the root is cast to ConstraintLayout,
                    // so the layout root must be one.
                    val binding = SavedArtItemBinding(view as ConstraintLayout, deleteButton, tempImage, prompt)
                    return SavedArtViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Any missing child fails fast at creation instead of crashing later during binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SavedArtViewHolder, position: Int) {
        val item = items[position]

        // A null prompt shows as empty text so a recycled row never keeps an older prompt.
        holder.prompt.text = item.prompt ?: ""
        // With a null image no load starts, so a recycled row can keep the previous item's
        // picture.
        item.image?.let { image ->
            Glide.with(holder.itemView.context)
                .load(Constants.getImageUrl(image))
                .l()
                .into(holder.tempImage)
        }

        with(Extensions) {
            holder.itemView.setOnOneClickListener { onClick(item) }
            // The delete button calls the same callback as the row; the receiver cannot tell the
            // two taps apart.
            holder.deleteButton.setOnOneClickListener { onClick(item) }
        }
    }
}
