/*
 * Runs one of two UI actions chosen by kind; text carries what that action needs, a
 * CoinsFragmentBinding for kind 1 and a String for kind 3.
 */
package app.common

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.layout.binding.CoinsFragmentBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.skydoves.balloon.Balloon

/**
 * Work posted to the UI thread: kind 1, posted on the coins screen's info icon, shows what coins
 * are for in a tooltip under the icon; kind 3 shows text as a short toast (art generator callbacks).
 */
class ActionWrapper(private val kind: Int, private val fragment: Fragment, private val text: Any) : Runnable {
    override fun run() {
        if (kind == 1) {
            // A fragment with no context is not attached, so nothing is shown.
            val ctx = fragment.context ?: return
            Balloon.Builder(ctx).apply {
                setText(fragment.getString(R.string.coins_info))
                setTextColor(ContextCompat.getColor(ctx, R.color.text_color_dark))
                setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                setPadding(6)
                // Tied to the fragment's view lifecycle, so the balloon goes away along with that
                // view.
                setLifecycleOwner(fragment.viewLifecycleOwner)
            }.build().apply {
                showAlignBottom((text as CoinsFragmentBinding).ivInfo)
                // Dismissed after 3000 ms even if it is never tapped.
                dismissWithDelay(3000L)
            }
        }
        // The two checks are independent; any kind other than 1 or 3 does nothing.
        if (kind == 3) Toast.makeText(fragment.context, text as String, Toast.LENGTH_SHORT).show()
    }
}
