/*
 * Binds a C9_2 target and a mode so that a later run() calls C9_2.a on the target when mode is 0
 * and C9_2.b otherwise.
 */
package app.dispatch3;

import com.inmobi.media.C9_2;

public final class SingleActionRunnable implements Runnable {
    public final int mode;
    public final C9_2 target;

    public SingleActionRunnable(C9_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                C9_2.a((C9_2) target);
                break;
            default:
                C9_2.b((C9_2) target);
                break;
        }
    }
}
