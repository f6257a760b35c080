/*
 * bind wraps an included offline layout and finds its retry button once.
 */
package app.layout.binding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of layout_no_internet, the screens' offline state with its retry button. */
class NoInternetBinding(val root: View, val btnRetryInternet: TextView) {
    companion object {
        /**
         * A missing button id makes requireViewById throw IllegalArgumentException.
         */
        @JvmStatic
        fun bind(root: View) = NoInternetBinding(root, ViewCompat.requireViewById(root, R.id.btn_retry_internet))
    }
}
