package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarClickListener
import coil.RealImageLoader
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarStyleData
import com.google.firebase.messaging.o_2
import imageloading.ImageLoaderProvider
import imagerequest.ImageRequestBuilder

/**
 * Adapter for avatar style cards; each bound item is expected to be an AvatarStyleData and each
 * holder an AvatarStyleViewHolder, or the casts throw.
 */
class AvatarStyleAdapter(onClickListeners: AvatarClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val avatarStyles = arrayListOf<Any>()

    override fun getItemCount(): Int = avatarStyles.size

    /**
     * The thumbnail always loads the bundled splash drawable through the shared image loader,
     * whatever the item holds; only the name text varies per item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AvatarStyleViewHolder
        val item = avatarStyles[position] as AvatarStyleData

        val binding = holder.binding
        (binding.f as TextView).text = item.name
        val thumbnail = binding.d as ImageFilterView
        val imageLoader: RealImageLoader = ImageLoaderProvider.imageLoader(thumbnail.context)
        val request = ImageRequestBuilder(thumbnail.context)
        request.data = R.drawable.splash_img
        request.target(thumbnail)
        request.applyDefaults()
        imageLoader.enqueue(request.build())
    }

    /**
     * The row is inflated with a null parent, so layout params from the item layout root are not
     * applied against the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AvatarStyleViewHolder(o_2.k(LayoutInflater.from(parent.context).inflate(
            R.layout.item_models_and_styles, null, false)))
    }
}
