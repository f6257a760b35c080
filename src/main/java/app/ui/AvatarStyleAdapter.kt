/*
 * Shows a list of avatar styles, binding each row's name label and loading a thumbnail into it
 * through Coil. Items sit in an untyped public list that callers fill directly, and each one must
 * be an AvatarStyleData or binding fails with a ClassCastException.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarStyleData
import databinding.ItemModelsAndStylesBinding

class AvatarStyleAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val avatarStyles = arrayListOf<Any>()

    override fun getItemCount(): Int = avatarStyles.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AvatarStyleViewHolder
        val item = avatarStyles[position] as AvatarStyleData

        val binding = holder.binding
        (binding.tvName as TextView).text = item.name
        val thumbnail = binding.ivModel as ImageFilterView
        // Coil's shared loader for the view's context queues the request and sets the image on the
        // view once it is decoded.
        val imageLoader: ImageLoader = thumbnail.context.imageLoader
        val request = ImageRequest.Builder(thumbnail.context)
        // Every row loads the same bundled drawable, so the item supplies only the name.
        request.data(R.drawable.splash_img)
        request.target(thumbnail)
        imageLoader.enqueue(request.build())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AvatarStyleViewHolder(ItemModelsAndStylesBinding.bind(LayoutInflater.from(parent.context).inflate(
            R.layout.item_models_and_styles, null, false)))
    }
}
