/*
 * Touch listener that forwards each view and MotionEvent, together with a stored m3_2 target, to
 * one of four static m3_2 methods and returns that method's boolean unchanged.
 */
package app.dispatch3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.m3_2;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int mode;
    public final m3_2 target;

    public TouchDispatchListener(m3_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Under Android's touch contract, the returned value tells the view system whether the event
     * was consumed. Modes 0, 1 and 2 pick a, b and d, and all other values pick c.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return m3_2.a((m3_2) target, (View) view, (MotionEvent) motionEvent);
            case 1:
                return m3_2.b((m3_2) target, (View) view, (MotionEvent) motionEvent);
            case 2:
                return m3_2.d((m3_2) target, (View) view, (MotionEvent) motionEvent);
            default:
                return m3_2.c((m3_2) target, (View) view, (MotionEvent) motionEvent);
        }
    }
}
