/*
 * Shows saved generated images as rows of prompt text plus a thumbnail, backed by the items list
 * that submitList replaces. Each row is bound by hand: onCreateViewHolder looks up three child
 * views and wraps them in a PromptItemBinding. onBindViewHolder then fills those views and
 * attaches fresh click actions for the current item.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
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
import ads.WrappedTarget
import itembindings.PromptItemBinding
import androidx.viewbinding.ViewBindings

/**
 * Adapter for saved generated images; a row tap opens the item's details and its delete button
 * asks to delete it (SavedItemActionLambda modes 0 and 1, on the list fragment in onItemClick).
 */
class SavedArtsAdapter (
    val onItemClick: WrappedTarget
) : RecyclerView.Adapter<PromptViewHolder>() {

    val items = ArrayList<GeneratedImageModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_arts, parent, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.btnDelete
        // Views are looked up in the order btnDelete, ivTemp, tvPrompt, and missingId moves on
        // only after each one is found, so the exception names the first absent view.
        val deleteButton = ViewBindings.findChildViewById<View>(view, R.id.btnDelete) as ImageView?
        if (deleteButton != null) {
            missingId = R.id.ivTemp
            val tempImage = ViewBindings.findChildViewById<View>(view, R.id.ivTemp) as ImageFilterView?
            if (tempImage != null) {
                missingId = R.id.tvPrompt
                val prompt = ViewBindings.findChildViewById<View>(view, R.id.tvPrompt) as TextView?
                if (prompt != null) {
                    val binding = PromptItemBinding(view as ConstraintLayout, deleteButton, tempImage, prompt)
                    return PromptViewHolder(binding)
                }
            }
        }
        // getResourceName gives the package-qualified name of that id for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        val item = items[position]

        holder.prompt.text = item.prompt ?: ""
        // The thumbnail load is skipped when the model has no image.
        item.image?.let { image ->
            Glide.with(holder.itemView.context)
                .load(Constants.getImageUrl(image))
                .centerCrop()
                .into(holder.tempImage)
        }

        // New listeners are built on every bind and capture this position's item, so a recycled
        // row acts on the item it now shows.
        with(Extensions) {
            holder.itemView.setOnOneClickListener(action = SavedItemActionLambda(this@SavedArtsAdapter, item, 0))
            holder.deleteButton.setOnOneClickListener(action = SavedItemActionLambda(this@SavedArtsAdapter, item, 1))
        }
    }

    /** Shows this list in place of the current one. */
    fun submitList(list: List<GeneratedImageModel>) {
        // clear runs before addAll, so passing items itself leaves the list empty.
        items.clear()
        items.addAll(list)
        // notifyDataSetChanged rebinds every visible row, since no per-item differences are
        // computed.
        notifyDataSetChanged()
    }
}
