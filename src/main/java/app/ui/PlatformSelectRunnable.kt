/*
 * Highlights one ratio card on the owner adapter when run, without clearing the other cards and
 * without changing img_ratio. Its caseId order differs from AspectRatioClickListener: 0 to 5
 * select portrait, post, reel, cover, story and youtube, and every other value selects square.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import app.layout.binding.RatioCardsBinding

class PlatformSelectRunnable(private val owner: MiveVanAdapter, private val context: Context, private val layoutBinding: RatioCardsBinding, private val caseId: Int) : Runnable {
    
    /**
     * Nothing is cleared first, so any card that was highlighted before stays highlighted unless
     * the caller clears it.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                val tvPortraitMain: TextView = layoutBinding.tvPortraitMain
                val tvPortrait: TextView = layoutBinding.tvPortrait
                owner.highlightRatio(context, tvPortraitMain, tvPortrait)
            }
            1 -> {
                val tvPostMain: TextView = layoutBinding.tvPostMain
                val tvPost: TextView = layoutBinding.tvPost
                owner.highlightRatio(context, tvPostMain, tvPost)
            }
            2 -> {
                val tvReelMain: TextView = layoutBinding.tvReelMain
                val tvReel: TextView = layoutBinding.tvReel
                owner.highlightRatio(context, tvReelMain, tvReel)
            }
            3 -> {
                val tvCoverMain: TextView = layoutBinding.tvCoverMain
                val tvCover: TextView = layoutBinding.tvCover
                owner.highlightRatio(context, tvCoverMain, tvCover)
            }
            4 -> {
                val tvStoryMain: TextView = layoutBinding.tvStoryMain
                val tvStory: TextView = layoutBinding.tvStory
                owner.highlightRatio(context, tvStoryMain, tvStory)
            }
            5 -> {
                val tvYoutubeMain: TextView = layoutBinding.tvYoutubeMain
                val tvYoutube: TextView = layoutBinding.tvYoutube
                owner.highlightRatio(context, tvYoutubeMain, tvYoutube)
            }
            else -> {
                // Fallback for any caseId outside 0 to 5, for example 6 or -1, which highlights
                // the square card.
                val tvSquareMain: TextView = layoutBinding.tvSquareMain
                val tvSquare: TextView = layoutBinding.tvSquare
                owner.highlightRatio(context, tvSquareMain, tvSquare)
            }
        }
    }
}
