/*
 * Holds a q1_2 target and a mode; run() passes the target to one of five static q1_2 methods.
 */
package app.dispatch3;

import com.inmobi.media.q1_2;

public final class QueueActionRunnable implements Runnable {
    public final int mode;
    public final q1_2 target;

    public QueueActionRunnable(q1_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Modes 0 to 3 select e, g, d and f in turn; any other value, for example 4 or 9, selects
        // c.
        switch (mode) {
            case 0:
                q1_2.e((q1_2) target);
                break;
            case 1:
                q1_2.g((q1_2) target);
                break;
            case 2:
                q1_2.d((q1_2) target);
                break;
            case 3:
                q1_2.f((q1_2) target);
                break;
            default:
                q1_2.c((q1_2) target);
                break;
        }
    }
}
