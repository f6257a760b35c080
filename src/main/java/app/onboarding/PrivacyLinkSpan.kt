/*
 * Makes a span of text clickable, so that a tap passes the stored context to
 * Constants.openPrivacy.
 */
package app.onboarding

import android.text.style.ClickableSpan
import android.view.View
import android.content.Context
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class PrivacyLinkSpan(private val host: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        Constants.openPrivacy(host)
    }
}
