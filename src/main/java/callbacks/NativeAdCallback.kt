/*
 * Logs one line per native ad result under the tag native_ad_log, naming the screen class, the
 * placement kind and whether the ad loaded. It does nothing else.
 */
package callbacks

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * A native ad's result for a screen: kind names the placement (1: the language screen).
 */
class NativeAdCallback(val fragment: Fragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        Log.i("native_ad_log", "${fragment.javaClass.simpleName} native ad $kind loaded: $loaded")
    }
}
