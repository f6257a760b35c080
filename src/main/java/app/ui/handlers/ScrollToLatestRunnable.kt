package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

// Every index scrolls the result list to its end.
class ScrollToLatestRunnable(private val fragment: MiveVanResultFragment, private val index: Int) : Runnable {
    /**
     * The index is ignored; the target is the file list size, or 0 when the view model or its list
     * is null.
     */
    override fun run() { fragment.binding.rvThumbnails.smoothScrollToPosition(fragment.miveVanViewModel?.fileList?.size ?: 0) }
}
