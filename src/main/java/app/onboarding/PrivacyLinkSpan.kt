package app.onboarding

import android.text.style.ClickableSpan
import android.view.View
import app.callback.ImageCallback
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Tapping the spanned text opens the privacy page through the host callback.
 */
class PrivacyLinkSpan(private val host: ImageCallback) : ClickableSpan() {
    override fun onClick(widget: View) {
        Constants.openPrivacy(host)
    }
}
