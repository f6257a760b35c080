package com.dorlania.ai.image.generator.art.generator.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.mivevan.actions.NoOpUnitFunction
import app.ui.handlers.MiveVanResultLambda
import app.ui.handlers.ResultMenuClickListener
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.ItemResultPagerBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import config.AdConfig2

/**
 * The pages of the result screen, one per generated image: the image at the scale chosen for that
 * page (original, x2, x3 or x4; watermarked until the watermark is removed), a blurred copy
 * behind it, the flag menu, and the remove-watermark button, which costs a coin or, in watch-ad
 * mode, an ad.
 */
class MiveVanResultViewPagerAdapter : RecyclerView.Adapter<MiveVanResultViewPagerAdapter.PageHolder>() {

    class PageHolder(val binding: ItemResultPagerBinding) : RecyclerView.ViewHolder(binding.root) {
        /** The page's image requests, disposed when the holder is bound again. */
        val requests = ArrayList<Disposable>()
    }

    val items = ArrayList<GenerateImageResultData>()

    /** The screen that owns the pages; their buttons call it. */
    var fragment: MiveVanResultFragment? = null

    /** True when the user pays with ads instead of coins (the rewarded flow below 1 coin). */
    var watchAdMode = false
        private set

    /** The scale shown per page: 1 for the original, 2 to 4 for an upscale. */
    private val shownScale = HashMap<Int, Int>()

    @SuppressLint("NotifyDataSetChanged")
    fun setWatchAdMode(enabled: Boolean) {
        if (watchAdMode != enabled) {
            watchAdMode = enabled
            notifyDataSetChanged()
        }
    }

    /** Shows the page at position at the given scale (1 is the original). */
    fun showUpscaled(scale: Int, position: Int) {
        shownScale[position] = scale
        notifyItemChanged(position)
    }

    /** The scale shown on the page at position. */
    fun scaleAt(position: Int): Int = shownScale[position] ?: 1

    /** Adds a result at the end, as the thumbnails do. */
    fun addItem(item: GenerateImageResultData) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /**
     * The address shown for a result at a scale: the clean image once the watermark is removed,
     * else the watermarked one; a scale that is not stored falls back to the original.
     */
    fun imageUrl(item: GenerateImageResultData, scale: Int): String {
        val image = item.images[0]
        val upscaled =
            when (scale) {
                2 -> image.upscaled2
                3 -> image.upscaled3
                4 -> image.upscaled4
                else -> null
            }
        val path =
            if (upscaled != null) {
                if (image.watermarkRemoved) upscaled.image else upscaled.watermark_image ?: upscaled.image
            } else {
                if (image.watermarkRemoved) image.image else image.watermark
            }
        return Constants.getImageUrl(path)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(ItemResultPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val binding = holder.binding
        val item = items[position]
        val context = binding.root.context
        val url = imageUrl(item, scaleAt(position))

        // The page image comes through ResultLoadListener (spinner, image, placeholder on error),
        // the blurred copy behind it through ResultImageListener. Requests of an earlier bind are
        // disposed first, so a late answer cannot overwrite this page.
        holder.requests.forEach { it.dispose() }
        holder.requests.clear()
        holder.requests += context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url).listener(ResultLoadListener(binding, binding, binding)).build()
        )
        holder.requests += context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url).listener(ResultImageListener(binding)).build()
        )

        binding.btnRemoveWatermark.visibility = if (item.images[0].watermarkRemoved) View.GONE else View.VISIBLE
        binding.ivWatermarkCost.setImageResource(if (watchAdMode) R.drawable.ic_watch_ad_16 else R.drawable.coin_minus_1)
        binding.btnRemoveWatermark.setOnOneClickListener { onRemoveWatermark(holder.bindingAdapterPosition, item) }
        // The flag menu: the image is reported as appropriate or not (ResultMenuClickListener).
        binding.imageFlag.setOnOneClickListener {
            val fragment = fragment ?: return@setOnOneClickListener
            PopupMenu(context, binding.imageFlag).apply {
                menuInflater.inflate(R.menu.flag_menu, menu)
                setOnMenuItemClickListener(ResultMenuClickListener(fragment))
            }.show()
        }
    }

    /**
     * In watch-ad mode a rewarded ad pays for the removal; otherwise it costs a coin, and without
     * one the not-enough-coins sheet opens (buy coins, or an ad that removes it for free).
     */
    private fun onRemoveWatermark(position: Int, item: GenerateImageResultData) {
        val fragment = fragment ?: return
        if (position == RecyclerView.NO_POSITION) return
        val removeForAd = {
            fragment.activity?.let { activity ->
                AdManager.showRewardedAd(
                    activity,
                    AdConfig2.isAdEnabled,
                    NoOpUnitFunction.NOOP_4,
                    { fragment.removeWatermark(position, item, true, NoOpUnitFunction.NOOP_5) },
                    NoOpUnitFunction.NOOP_6,
                    NoOpUnitFunction.NOOP_7,
                )
            }
            Unit
        }
        when {
            watchAdMode -> removeForAd()
            fragment.preferences.getCoins() < 1 ->
                fragment.showNotEnoughCoinsDialog(NoOpUnitFunction.NOOP_8, { MiveVanResultLambda(fragment, 14).invoke() }, removeForAd, { MiveVanResultLambda(fragment, 11).invoke() })
            else -> fragment.removeWatermark(position, item, false, NoOpUnitFunction.NOOP_9)
        }
    }
}
