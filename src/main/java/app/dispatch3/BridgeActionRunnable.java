/*
 * Defers a call on a Kb_2 instance: run() dispatches the stored target to Kb_2.a, c or b according
 * to mode.
 */
package app.dispatch3;

import com.inmobi.media.Kb_2;

public final class BridgeActionRunnable implements Runnable {
    public final int mode;
    public final Kb_2 target;

    public BridgeActionRunnable(Kb_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 selects a, 1 selects c, and any other value selects b.
        switch (mode) {
            case 0:
                Kb_2.a((Kb_2) target);
                break;
            case 1:
                Kb_2.c((Kb_2) target);
                break;
            default:
                Kb_2.b((Kb_2) target);
                break;
        }
    }
}
