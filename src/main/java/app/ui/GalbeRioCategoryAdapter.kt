/*
 * Lists face-swap categories, each as a row with a horizontal template carousel, together with an
 * upload card and native ad slots. getItemViewType decides the kind of each position from premium
 * status and whether that item's templates are empty. onCreateViewHolder inflates and checks the
 * matching layout, and onBindViewHolder fills it. Ads are only laid out and loaded once fragment
 * has been set and AdConfig2.listNativeAdType is nonzero.
 */
package app.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdManager
import app.billing.BillingManager
import config.AdConfig2
import app.media.FaqClickListener
import app.galberio.SeeMoreClickAction
import app.galberio.TemplateClickListener
import app.galberio.UploadCardClickAction
import app.util.ViewUtils
import app.util.misc.AdItemBinding
import app.layout.binding.ItemCategoriesFaceSwapViewBinding
import app.layout.binding.ItemFaceSwapAllCategoriesBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Data
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

class GalbeRioCategoryAdapter(val onClick: FaqClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every position, including the upload card and ad slots, maps to an entry here, because
     * getItemCount is items.size and getItemViewType reads items[i] for non-premium users.
     */
    val items = ArrayList<Data>()
    /**
     * The upload card uses the literal type 0, so these two values must stay different from 0 and
     * from each other.
     */
    val categoryViewType = 0x1
    val adViewType = 0x3
    /**
     * Must be assigned before ad rows are bound; while it is null an ad row keeps its inflated
     * height and loads nothing.
     */
    var fragment: FragmentActivity? = null
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // getItemViewType is evaluated again here, so if the premium state changed since the
        // holder was created, the cast below can fail.
        if (getItemViewType(i) == 0) {
            val holder = viewHolder as UploadImageViewHolder
            val clickHandler = UploadCardClickAction(this)
            with(Extensions) {
                holder.itemView.setOnOneClickListener(action = clickHandler)
            }
            holder.uploadImageView.isSelected = true
        } else if (getItemViewType(i) == adViewType) {
            val holder = viewHolder as AdViewHolder
            val fragment = fragment
            if (fragment != null) {
                val adType = AdConfig2.listNativeAdType
                val nativeAdContainer = holder.nativeAdContainer
                val layoutParams = nativeAdContainer.layoutParams
                // Type 1 uses the 92sdp dimension, type 2 the 205sdp one; every other type
                // collapses the container to height 0.
                layoutParams.height = when (adType) {
                    1 -> fragment.resources.getDimension(R.dimen._92sdp).toInt()
                    2 -> fragment.resources.getDimension(R.dimen._205sdp).toInt()
                    else -> 0
                }
                nativeAdContainer.layoutParams = layoutParams
                if (adType == 0) {
                    Log.i("ads_log_ad_type", "list ad off")
                } else {
                    Log.i("chcek_ad_positions", "position: $i")
                    // Ad slots in the list map to fixed ad positions, the rest use the configured first position
                    val adPosition = when (i) {
                        6 -> 11
                        11 -> 18
                        16 -> 25
                        21 -> 32
                        26 -> 39
                        31 -> 46
                        else -> Constants.artNativeAdFirstPos
                    }
                    // A new manager is created on every bind, so rebinding a recycled ad row
                    // starts a fresh load.
                    val nativeAdManager = NativeAdManager(fragment)
                    // Type 1 requests 120, every other nonzero type requests 250.
                    val adHeight = if (adType == 1) 120 else 250
                    val label = fragment.getString(R.string.native_inner)
                    nativeAdManager.loadNativeAd(
                        nativeAdContainer,
                        holder.adsContainer,
                        true,
                        AdConfig2.nativeAdUnitId,
                        adHeight,
                        label,
                        adPosition,
                        true,
                        onAdResult = NoOpBooleanFunction
                    )
                }
            }
        } else {
            val data = items[i]
            val holder = viewHolder as CategoryViewHolder
            Constants.underLineText(holder.seeMoreButton)
            holder.categoryNameView.text = data.category_name
            val seeMoreHandler = SeeMoreClickAction(this, i, data)
            with(Extensions) {
                holder.seeMoreButton.setOnOneClickListener(action = seeMoreHandler)
            }
            val recyclerView = holder.categoryRecyclerView
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the templates scroll sideways
            // inside the vertical list.
            recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, 0, false)
            // A new inner adapter is built on each bind, so no template state carries over when
            // the row is recycled for another category.
            val categoryAdapter = CategoryAdapter(TemplateClickListener(this, 1), false)
            recyclerView.adapter = categoryAdapter
            // The templates are copied into a new mutable list, so the inner adapter never changes
            // data.templates.
            categoryAdapter.setItems(data.templates.toMutableList())
        }
    }
    
    /**
     * Trace: without premium, position 1 gives 0, any other position gives 3 when its templates
     * are empty and 1 otherwise; with premium, position 0 gives 0 and all others 1. A null
     * premiumStatus value counts as premium.
     */
    override fun getItemViewType(i: Int): Int {
        // Without premium the upload card is at position 1, otherwise at position 0
        if (!BillingManager.isPremium && BillingManager.premiumStatus.value == false) {
            if (i != 1) {
                // Only in the non-premium branch does an empty template list become an ad slot;
                // with premium it stays a category row.
                return if (items[i].templates.isEmpty()) adViewType else categoryViewType
            }
        } else if (i != 0) {
            return categoryViewType
        }
        return 0
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_categories_face_swap_view, parent, false)
            // missingId always holds the id being checked, so when a lookup fails it names the
            // first absent view; the holder is returned only if all four views exist.
            var missingId = R.id.btnUploadImage
            val uploadButton = ViewUtils.findChildViewById(R.id.btnUploadImage, view) as TextView?
            if (uploadButton != null) {
                missingId = R.id.imageView
                if ((ViewUtils.findChildViewById(R.id.imageView, view) as ImageView?) != null) {
                    missingId = R.id.textView2
                    if ((ViewUtils.findChildViewById(R.id.textView2, view) as TextView?) != null) {
                        missingId = R.id.textView3
                        if ((ViewUtils.findChildViewById(R.id.textView3, view) as TextView?) != null) {
                            return UploadImageViewHolder(ItemCategoriesFaceSwapViewBinding(view as ConstraintLayout, uploadButton))
                        }
                    }
                }
            }
            // A layout lacking any checked view fails at creation with the resource name instead
            // of failing later during binding.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        if (i == adViewType) {
            Log.i("galberio", "onCreateViewHolder: laod ad called")
            val binding = AdItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_native_ad_container, parent, false)
            )
            return AdViewHolder(binding)
        }
        // Every type other than 0 and adViewType, including categoryViewType, inflates the
        // category row.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_face_swap_all_categories, parent, false)
        // Same pattern as the upload card, checking three views in order.
        var missingId = R.id.btnSeeMore
        val seeMoreButton = ViewUtils.findChildViewById(R.id.btnSeeMore, view) as TextView?
        if (seeMoreButton != null) {
            missingId = R.id.recyclerview
            val recyclerView = ViewUtils.findChildViewById(R.id.recyclerview, view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.tvCategoryName
                val categoryNameView = ViewUtils.findChildViewById(R.id.tvCategoryName, view) as TextView?
                if (categoryNameView != null) {
                    return CategoryViewHolder(ItemFaceSwapAllCategoriesBinding(view as ConstraintLayout, seeMoreButton, recyclerView, categoryNameView))
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
