/*
 * Turns a Boolean result into UI feedback on a FragmentActivity. With source 0, a false result
 * shows an error toast. With any other source, the value decides whether the MainActivity banner
 * is hidden or reloaded.
 */
package app.ui.handlers

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

class ActivityCallback(private val context: FragmentActivity, private val source: Int) : (Any?) ->  Unit {
    override fun invoke(value: Any?) {
        when(this.source) {
            0 -> {
                val isSuccess = (value as Boolean)
                if (!isSuccess) {
                    Toast.makeText(context, context.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Any non-zero source casts the context to MainActivity, so it must be one.
                val adShown = value as Boolean
                if (adShown) {
                    (context as MainActivity).setBannerVisible(false)
                } else {
                    (context as MainActivity).loadBannerAd()
                }
            }
        }
    }
}
