/*
 * Holding nothing but mode, this touch listener forwards the view and event to R9_2.a, y6_2.a or
 * b_2.c and returns that call's result as the consumed flag.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.adview.b_2;
import com.inmobi.media.R9_2;
import com.inmobi.media.y6_2;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;

    public TouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 picks R9_2, 1 picks y6_2, and any other value picks b_2.
        switch (mode) {
            case 0:
                return R9_2.a(view, event);
            case 1:
                return y6_2.a(view, event);
            default:
                return b_2.c(view, event);
        }
    }
}
