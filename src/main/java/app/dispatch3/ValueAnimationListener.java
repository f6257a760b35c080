/*
 * Receives value-animator frame updates and, for modes 0 and 1, passes a c7_2 target, the stored
 * view and the animator to F0_2.a or F0_2.b.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.F0_2;
import com.inmobi.media.c7_2;

import app.util.q_2;

public final class ValueAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final View view;


    /**
     * Target is untyped: modes 0 and 1 need a c7_2, and other modes need a q_2.
     */
    public ValueAnimationListener(View view, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.view = view;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                F0_2.a((c7_2) target, (View) view, (ValueAnimator) animation);
                break;
            case 1:
                F0_2.b((c7_2) target, (View) view, (ValueAnimator) animation);
                break;
            // Calls invalidate() on the parent of e, which is reached through target's b field
            // cast to L_2; that parent must be a View for the cast to succeed.
            default:
                ((View) ((app.util.L_2) ((q_2) target).b).e.getParent()).invalidate();
                break;
        }
    }
}
