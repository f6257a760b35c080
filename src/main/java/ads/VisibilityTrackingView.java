/*
 * One-pixel view that reports visibility changes to its listener based on window attachment and
 * window focus. It counts itself visible only while attached and while its window has focus.
 */
package ads;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import dispatch.DispatchListener;

public final class VisibilityTrackingView extends View {
    public boolean attached;
    public boolean focused;

    public VisibilityListener listener;

    public VisibilityTrackingView(Context context) {
        super(context);
    }

    public final void notifyVisibility() {
        if (this.listener == null) {
            return;
        }
        // Visible is reported when attached and focused, and invisible is reported only when focus
        // is missing. Detaching while the window keeps focus sends nothing. The listener must be a
        // DispatchListener, because it is cast to one.
        boolean visible = this.attached && this.focused;
        if (!visible && this.focused) {
            return;
        }
        ((DispatchListener) this.listener).onVisibilityChanged(visible);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.focused = hasWindowFocus();
        notifyVisibility();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // Focus is read again on detach rather than assumed false, and that value decides whether
        // the detach gets reported.
        this.focused = hasWindowFocus();
        notifyVisibility();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(1, 1);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.focused = hasFocus;
        notifyVisibility();
    }

    public void setStateChangedListener(@Nullable VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }
}
