/*
 * Handles a tap on one of seven aspect-ratio cards: it clears the current ratio highlight, writes
 * the chosen ratio name into the shared Constants.generateImageModel, and highlights that card's
 * two text views through the owning MiveVanAdapter. The constructor fixes caseId, so each card
 * needs its own listener instance. Clearing reads layoutAspectRatio while the highlight reads
 * layoutBinding, so the two bindings may be different layouts.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.layout.binding.RatioCardsBinding
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * caseId 0 to 5 selects square, portrait, post, reel, cover and story in that order; every other
 * value, negatives included, selects youtube.
 */
class AspectRatioClickListener(private val owner: MiveVanAdapter, private val context: Context, private val layoutAspectRatio: RatioCardsBinding, private val layoutBinding: RatioCardsBinding, private val caseId: Int) : View.OnClickListener {
    
    /**
     * The tapped view is ignored; the result depends only on caseId, so a listener attached to the
     * wrong card still applies its own ratio.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // The clear step runs before the highlight, so whatever clearRatioSelection resets
                // cannot undo the new highlight made at the end of the branch.
                owner.clearRatioSelection(context, layoutAspectRatio)
                // img_ratio is a global field, so the last card tapped anywhere wins; it is set
                // before the highlight, so it is already updated by the time highlightRatio runs.
                Constants.generateImageModel.img_ratio = "square"
                val tvSquareMain: TextView = layoutBinding.tvSquareMain
                val tvSquare: TextView = layoutBinding.tvSquare
                owner.highlightRatio(context, tvSquareMain, tvSquare)
            }
            1 -> {
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "portrait"
                val tvPortraitMain: TextView = layoutBinding.tvPortraitMain
                val tvPortrait: TextView = layoutBinding.tvPortrait
                owner.highlightRatio(context, tvPortraitMain, tvPortrait)
            }
            2 -> {
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "post"
                val tvPostMain: TextView = layoutBinding.tvPostMain
                val tvPost: TextView = layoutBinding.tvPost
                owner.highlightRatio(context, tvPostMain, tvPost)
            }
            3 -> {
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "reel"
                val tvReelMain: TextView = layoutBinding.tvReelMain
                val tvReel: TextView = layoutBinding.tvReel
                owner.highlightRatio(context, tvReelMain, tvReel)
            }
            4 -> {
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "cover"
                val tvCoverMain: TextView = layoutBinding.tvCoverMain
                val tvCover: TextView = layoutBinding.tvCover
                owner.highlightRatio(context, tvCoverMain, tvCover)
            }
            5 -> {
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "story"
                val tvStoryMain: TextView = layoutBinding.tvStoryMain
                val tvStory: TextView = layoutBinding.tvStory
                owner.highlightRatio(context, tvStoryMain, tvStory)
            }
            else -> {
                // Fallback for any caseId outside 0 to 5, for example 6 or -1, which all end up as
                // youtube.
                owner.clearRatioSelection(context, layoutAspectRatio)
                Constants.generateImageModel.img_ratio = "youtube"
                val tvYoutubeMain: TextView = layoutBinding.tvYoutubeMain
                val tvYoutube: TextView = layoutBinding.tvYoutube
                owner.highlightRatio(context, tvYoutubeMain, tvYoutube)
            }
        }
    }
}
