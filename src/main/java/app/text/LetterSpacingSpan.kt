/*
 * Applies a fixed letter spacing to spanned text for both drawing and measuring, so measured
 * layout widths match the drawn glyphs.
 */
package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val letterSpacing: Float): MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = this.letterSpacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = this.letterSpacing
    }
}
