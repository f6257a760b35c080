package app.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that still handles touches and clicks but reports them as not consumed.
 */
public final class TouchWebView extends WebView
{
    /**
     * This WebView still handles touches and clicks, but reports them as not consumed.
     */
    public TouchWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Returning false lets the event still count as unhandled, so it can reach the parent
        // view.
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        // This reports the click as unhandled even though the WebView processed it.
        return false;
    }
}
