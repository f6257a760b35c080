/*
 * Checks each generated result against the swap DAO to learn whether its watermark was removed,
 * then on the main dispatcher sets the save/share button: more than one result gets a save-all
 * label and download icon, otherwise updateShareButton receives the lookup outcome. The database
 * reads run on the caller's dispatcher.
 */
package app.ui.handlers

import androidx.core.content.ContextCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun watermarkRemovedChecker(fragment: MiveVanResultFragment) {
    var isWatermarkRemoved = false
    val fileList = fragment.miveVanViewModel?.fileList
    // Each image overwrites the flag, so the last image in the list decides it
    fileList?.forEach {
        // A match on the image, watermark and watermarkRemoved values counts as removed; a null
        // list leaves the flag false.
        val findMatchingImage = fragment.appDatabase.swapDao().findImage(it.images[0].image, it.images[0].watermark, it.images[0].watermarkRemoved)
        isWatermarkRemoved = findMatchingImage != null
    }
    withContext(Dispatchers.Main) {
        // A null view model or list counts as size 0, taking the single-result branch.
        if ((fragment.miveVanViewModel?.fileList?.size ?: 0) > 1){
            fragment.binding.btnSaveShare.text = fragment.getString(R.string.save_all)
            fragment.context?.let { fragment.binding.btnSaveShare.icon = ContextCompat.getDrawable(it, R.drawable.ic_download) }
        }
        else{
            if (isWatermarkRemoved)
                fragment.updateShareButton(true)
            else
                fragment.updateShareButton(false)
        }
    }
}
