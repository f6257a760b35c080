/*
 * Stores an M6_2 target and a mode; run() sends the target to one of four static M6_2 methods.
 */
package app.dispatch3;

import com.inmobi.media.M6_2;

public final class ComponentActionRunnable implements Runnable {
    public final int mode;
    public final M6_2 target;

    public ComponentActionRunnable(M6_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 0 runs d, 1 runs e and 2 runs a; every remaining value, negative ones included,
        // runs b.
        switch (mode) {
            case 0:
                M6_2.d((M6_2) target);
                break;
            case 1:
                M6_2.e((M6_2) target);
                break;
            case 2:
                M6_2.a((M6_2) target);
                break;
            default:
                M6_2.b((M6_2) target);
                break;
        }
    }
}
