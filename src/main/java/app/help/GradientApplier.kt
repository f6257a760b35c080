/*
 * When run, paints a left-to-right gradient from app_gradient_start to app_gradient_end across the
 * help title text (kind 0) or the subtitle text (any other kind). The gradient spans from x 0 to
 * the view's current width, so it must run after layout has measured the view.
 */
package app.help

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import app.layout.binding.PrimaryHelpBinding
import com.dorlania.ai.image.generator.art.generator.R
import androidx.core.content.ContextCompat

class GradientApplier(
    private val binding: PrimaryHelpBinding,
    private val context: Context,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val layout =binding;
                val view = layout.titleView
                // CLAMP holds the end colors past the edges; for a 300-pixel-wide title, the start
                // color sits at x 0 and the end color at x 300.
                val shader = LinearGradient(
                    0f,
                    0f,
                    view.width.toFloat(),
                    0f,
                    ContextCompat.getColor(context, R.color.app_gradient_start),
                    ContextCompat.getColor(context, R.color.app_gradient_end),
                    Shader.TileMode.CLAMP,
                )
                view.invalidate()
                view.paint.shader = shader
            }
            else -> {
                val layout =binding;
                val view = layout.subtitleView
                val shader = LinearGradient(
                    0f,
                    0f,
                    view.width.toFloat(),
                    0f,
                    ContextCompat.getColor(context, R.color.app_gradient_start),
                    ContextCompat.getColor(context, R.color.app_gradient_end),
                    Shader.TileMode.CLAMP,
                )
                view.invalidate()
                view.paint.shader = shader
            }
        }
    }
}
