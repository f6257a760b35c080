/*
 * Defers one of three static y5_2 calls on a stored target, with the call fixed by the mode given
 * at construction.
 */
package app.dispatch3;

import com.inmobi.media.y5_2;

public final class ObjectActionRunnable implements Runnable {
    public final int mode;
    public final y5_2 target;

    public ObjectActionRunnable(y5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 maps to a, 1 maps to c, and all other values map to b.
        switch (mode) {
            case 0:
                y5_2.a((y5_2) target);
                break;
            case 1:
                y5_2.c((y5_2) target);
                break;
            default:
                y5_2.b((y5_2) target);
                break;
        }
    }
}
