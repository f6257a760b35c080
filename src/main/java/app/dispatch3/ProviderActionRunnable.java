/*
 * Stores a p5_2 target and a mode, and run() applies one of three single-argument static p5_2
 * methods to the target.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class ProviderActionRunnable implements Runnable {
    public final int mode;
    public final p5_2 target;

    public ProviderActionRunnable(p5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 selects a, 1 selects c, and any other value selects b.
        switch (mode) {
            case 0:
                p5_2.a((p5_2) target);
                break;
            case 1:
                p5_2.c((p5_2) target);
                break;
            default:
                p5_2.b((p5_2) target);
                break;
        }
    }
}
