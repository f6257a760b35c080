/*
 * Wraps a Q7_2 instance and a mode so that run() later invokes one of three static Q7_2 methods on
 * it.
 */
package app.dispatch3;

import com.inmobi.media.Q7_2;

public final class AdUnitActionRunnable implements Runnable {
    public final int mode;
    public final Q7_2 target;

    public AdUnitActionRunnable(Q7_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 maps to C and 1 maps to x; any other value, for example 2 or -1, reaches B.
        switch (mode) {
            case 0:
                Q7_2.C((Q7_2) target);
                break;
            case 1:
                Q7_2.x((Q7_2) target);
                break;
            default:
                Q7_2.B((Q7_2) target);
                break;
        }
    }
}
