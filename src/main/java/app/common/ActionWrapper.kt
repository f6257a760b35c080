package app.common

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Work posted to the UI thread by the art generator screen's callbacks: kind 3 shows text as a short toast. */
class ActionWrapper(private val kind: Int, private val fragment: Fragment, private val text: String) : Runnable {
    override fun run() {
        if (kind == 3) Toast.makeText(fragment.context, text, Toast.LENGTH_SHORT).show()
    }
}
