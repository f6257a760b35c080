package app.util2

import android.widget.TextView
import app.ui.handlers.typewrite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Types the text into the view, as the onboarding pages show their titles. The library helpers of
 * the merged class stand in CommonUtils.library.kt, which the build leaves out.
 */
fun TextView.setTextAsync(text: String) {
    // Each call starts a new main-thread scope that nothing here cancels.
    CoroutineScope(Dispatchers.Main).launch { typewrite(this@setTextAsync, text) }
}
