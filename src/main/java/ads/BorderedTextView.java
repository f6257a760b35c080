/*
 * TextView that paints its own rounded border and background through one GradientDrawable, drawn
 * behind the text in onDraw. The view is measured wider by twice borderWidth to give the drawable
 * room. setBorder and setBackgroundColor only change the drawable and then invalidate.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

public final class BorderedTextView extends TextView {

    public final GradientDrawable border;
    public final int borderWidth;

    public BorderedTextView(Context context) {
        super(context, null, 0);
        this.border = new GradientDrawable();
        this.border.setStroke(0, -13421773);
        this.border.setColor(0);
        // TypedValue unit 1 is dip, so this converts 2dp to pixels; at density 2.0 it gives 4.
        this.borderWidth = (int) TypedValue.applyDimension(1, 2.0f, context.getResources().getDisplayMetrics());
    }

    /**
     * The stroke becomes 1 pixel in the given color. The initial stroke has width 0, so no border
     * shows until this is called.
     */
    public final void setBorder(int color, int radius) {
        GradientDrawable drawable = this.border;
        drawable.setStroke(1, color);
        GradientDrawable drawable2 = this.border;
        drawable2.setCornerRadius(radius);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        GradientDrawable drawable = this.border;
        int left = getPaddingLeft();
        int width = this.borderWidth;
        // The bounds start borderWidth left of the left padding, at the top padding, and reach the
        // full width and height.
        drawable.setBounds(left - width, getPaddingTop(), getWidth(), getHeight());
        this.border.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int newWidth = getMeasuredWidth();
        int i = this.borderWidth;
        // Example: text measured 100px wide with borderWidth 4 becomes 108px wide; the height is
        // unchanged.
        newWidth += i * 2;
        int newHeight = getMeasuredHeight();
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable drawable = this.border;
        drawable.setColor(color);
        invalidate();
    }
}
