/*
 * Shares the result fragment's collected images when its button reads share and the list is
 * non-empty. It then refreshes the share button in every case.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

suspend fun shareImagesJob(onCreateCalled: MiveVanResultFragment) {

    if (onCreateCalled.binding.btnSaveShare.text.toString() == onCreateCalled.getString(R.string.share) && !onCreateCalled.imagesToShare.isEmpty()) {
        val activity = onCreateCalled.activity
        if (activity != null) {
            onCreateCalled.sendAnalyticsEvent("share_image")
            // ActivityCallback with source 0 shows an error toast only when the share reports
            // false.
            Constants.shareMultipleImages(activity, onCreateCalled.imagesToShare, ActivityCallback(activity, 0))
        }
    }
    onCreateCalled.updateShareButton(true)
}
