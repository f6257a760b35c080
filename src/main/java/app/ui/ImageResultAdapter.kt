package app.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.ItemResultThumbnailBinding
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import android.view.View

class ImageResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition: Int = 0
    var fragment: MiveVanResultFragment? = null

    var items: java.util.ArrayList<GenerateImageResultData> = arrayListOf()

    /**
     * Appends the item as a new row and refreshes the older rows; with 3 items after adding, the
     * refreshed range is start 0, count 2.
     */
    fun addItem(item: GenerateImageResultData) {
        try {
            items.add(item)
            notifyItemRangeChanged(0, items.size-1)
            notifyItemInserted(items.size - 1)
        }  catch (e: Exception){}
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ImageResultViewHolder
        val context = holder.itemView.context
        // Reads adapterPosition, not position, but the remove action below captures position.
        val item = items[holder.adapterPosition]
        // Only the first image of each result is shown, its watermarked URL.
        val url = Constants.getImageUrl(item.images[0].watermark)
        val binding = holder.binding

        // Thumbnail is loaded asynchronously; a recycled holder may briefly show the previous
        // image.
        val thumbnail = binding.ivThumbnail
        thumbnail.load(url)

        Log.i("check_selection_d", "position: ${holder.adapterPosition}   Selected Position: $selectedPosition")
        val removeView = binding.btnRemove
        // Only the selected card gets the blue frame and the remove button.
        if (holder.adapterPosition == selectedPosition) {
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
            thumbnail.foreground = drawable
            // The remove button stays hidden while one item or fewer remains, so the last result
            // cannot be removed.
            removeView.visibility = if (items.size <= 1) View.GONE else View.VISIBLE
        } else {
            thumbnail.foreground = null
            removeView.visibility = View.GONE
        }
        // A tap selects the result: the pager scrolls to it. The remove button takes the result
        // out of the view model, the pager and this list (the fragment's removeResultItem).
        binding.root.setOnOneClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) fragment?.scrollToPage(pos)
        }
        removeView.setOnOneClickListener { fragment?.removeResultItem(position, item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageResultViewHolder(
            ItemResultThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
