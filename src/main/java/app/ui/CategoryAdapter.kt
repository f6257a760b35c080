/*
 * Shows templates as image tiles, loading each picture with Glide from a URL that
 * Constants.getImageUrl builds from the template's file, and passes a tap on a tile to the
 * TemplateSelectListener given at construction. The isSingle flag is fixed at construction and
 * picks both the layout inflated in onCreateViewHolder and the holder type cast in
 * onBindViewHolder, so the two always agree. setItems replaces the backing list. Each bind wraps
 * the adapter, position and template in a TemplateClickAction that sends the tap on.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ItemCategoryBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setAnimation
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.bumptech.glide.Glide
import logging.Logger2

class CategoryAdapter(
    val onClick: TemplateSelectListener,
    val isSingle: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are nullable in type, but onBindViewHolder dereferences each one with !!, so a null
     * entry throws NullPointerException when its row is bound.
     */
    val items = ArrayList<Template?>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val list = items[position]


        val photosList = Constants.getImageUrl(list!!.file, 3)

        // Only the first three rows log their URL: position 2 logs, position 3 does not.
        if (position < 3){
            Logger2.log("Temp: ", photosList, "check_on_home_checker")
        }

        // The cast matches the holder that onCreateViewHolder made for the same isSingle value;
        // the two holder classes are unrelated, so a mismatch would throw ClassCastException.
        if (isSingle) {
            holder as SingleCategoryViewHolder
            val itemView : View = holder.itemView
            itemView.setAnimation()

            Glide
                .with(holder.itemView.context)
                .load(photosList)
                .centerCrop()
                .into(holder.categoryImage);


            // The action reaches the listener through this adapter's onClick, so binding holds no
            // direct listener reference per row.
            val action = TemplateClickAction(
                adapter = this,
                position = position,
                template = list,
                mode = 0
            )
            itemView.setOnOneClickListener { action() }

        } else {
            holder as CategoryViewHolder

            val itemView : View = holder.itemView
            itemView.setAnimation()

            Glide
                .with(holder.itemView.context)
                .load(photosList)
                .centerCrop()
                .into(holder.categoryImage);

            val action = TemplateClickAction(
                adapter = this,
                position = position,
                template = list,
                mode = 1
            )
            itemView.setOnOneClickListener { action() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isSingle) {
          return SingleCategoryViewHolder(ItemCategoryBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_single_category,parent,false)))
        } else {
            return  CategoryViewHolder(ItemCategoryBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_category_images,parent,false)))

        }
    }

    /**
     * Replaces all items and redraws the whole list.
     */
    fun setItems(mDataList: List<Template?>) {
        // Clearing before addAll stops old entries from staying behind; notifyDataSetChanged is
        // used because the whole list may differ and no per-item changes are computed.
        items.clear()
        items.addAll(mDataList)
        notifyDataSetChanged()
    }


}
