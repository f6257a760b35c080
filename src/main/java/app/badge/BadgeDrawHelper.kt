/*
 * Stores a width and height and uses the stored height to centre drawables vertically on a canvas.
 * The values come from a constructor, from a measure spec, or from an item view's left and top
 * edges. drawBadgeCount draws a background icon first. It then writes the count into the badge's
 * text object, measures it, invalidates the badge and draws the badge at the same horizontal
 * centre. mapLayoutType turns the stored height into an integer code through a fixed table. Every
 * drawing method reads measuredHeight, so set it before drawing.
 */
package app.badge

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import badges.BadgeDrawable

class BadgeDrawHelper {
    /**
     * This class only writes measuredWidth; the drawing methods and mapLayoutType read only
     * measuredHeight.
     */
    var measuredWidth = 0
    var measuredHeight = 0

    constructor(width: Int, height: Int) {
        measuredWidth = width
        measuredHeight = height
    }

    constructor() {
        measuredWidth = DEFAULT_WIDTH
        measuredHeight = DEFAULT_HEIGHT
    }

    // The argument is ignored; both values stay at zero.
    @Suppress("UNUSED_PARAMETER")
    constructor(unused: Int)

    /**
     * For EXACTLY with size 200, both values become 200. For AT_MOST with size 200, width becomes
     * the default 0 and height 200. UNSPECIFIED ignores the size and restores both defaults.
     */
    fun applyMeasureSpec(measureSpec: Int) {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        when (mode) {
            MeasureSpec.UNSPECIFIED -> {
                measuredWidth = DEFAULT_WIDTH
                measuredHeight = DEFAULT_HEIGHT
            }

            MeasureSpec.AT_MOST -> {
                measuredWidth = DEFAULT_WIDTH
                measuredHeight = size
            }

            MeasureSpec.EXACTLY -> {
                measuredWidth = size
                measuredHeight = size
            }
        }
    }

    // Right and bottom are read but not stored.
    fun readItemBounds(holder: RecyclerView.ViewHolder) {
        // Width receives the item's left edge and height its top edge, so an item at top 100 makes
        // later drawables centre on y 50.
        val itemView = holder.itemView
        val x = itemView.left
        val y = itemView.top
        val x2 = itemView.right
        val y2 = itemView.bottom
        measuredWidth = x
        measuredHeight = y
    }

    /**
     * Any height outside the table returns 0, including both defaults, 0 and 32768.
     */
    fun mapLayoutType(): Int {
        return when (measuredHeight) {
            2 -> 10
            5 -> 11
            29 -> 12
            22 -> 1073741824
            23 -> 15
            42 -> 16
            else -> 0
        }
    }

    /**
     * The background is drawn first so the badge lands on top. The count is written as decimal
     * text, so 7 becomes "7". Half-width comes from measureText, and half-height comes from the
     * tight text bounds.
     */
    fun drawBadgeCount(canvas: Canvas, x: Int, backgroundDrawable: Drawable?, count: Int, badgeDrawable: BadgeDrawable?) {
        drawCenteredIcon(canvas, backgroundDrawable, x)
        if (badgeDrawable != null) {
            val countText = count.toString()
            val badgeText = badgeDrawable.badgeText
            badgeText.text = countText

            val paint = badgeText.paint
            val bounds = badgeText.textBounds
            paint.getTextBounds(countText, 0, countText.length, bounds)

            val textWidth = paint.measureText(badgeText.text)
            badgeText.halfWidth = textWidth / 2.0f
            badgeText.halfHeight = bounds.height() / 2.0f

            // The badge is invalidated after its text and half-sizes change and before it is drawn
            // with them.
            badgeDrawable.invalidateSelf()
            drawCenteredIcon(canvas, badgeDrawable, x)
        }
    }

    /**
     * With measuredHeight 100, a 24x24 drawable and startX 50, the bounds are (38, 38, 62, 62).
     * Integer halving makes an odd-sized drawable one pixel smaller.
     */
    fun drawCenteredIcon(canvas: Canvas, drawable: Drawable?, startX: Int) {
        if (drawable == null) return

        val halfWidth = drawable.intrinsicWidth / 2
        val top = measuredHeight / 2 - drawable.intrinsicHeight / 2
        val bottom = measuredHeight / 2 + drawable.intrinsicHeight / 2

        drawable.setBounds(startX - halfWidth, top, startX + halfWidth, bottom)
        drawable.draw(canvas)
    }

    /**
     * The horizontal span is taken as given, and the vertical centring matches drawCenteredIcon.
     */
    fun drawIconInBounds(canvas: Canvas, drawable: Drawable?, left: Int, right: Int) {
        if (drawable == null) return

        val top = measuredHeight / 2 - drawable.intrinsicHeight / 2
        val bottom = measuredHeight / 2 + drawable.intrinsicHeight / 2

        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }

    /**
     * These defaults are used by the no-argument constructor and by the UNSPECIFIED and AT_MOST
     * branches.
     */
    companion object {
        private const val DEFAULT_WIDTH = 0
        private const val DEFAULT_HEIGHT = 32768
    }
}
