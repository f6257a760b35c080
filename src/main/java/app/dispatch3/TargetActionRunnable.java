/*
 * Stores a k5_2 target and a mode; run() hands the target to k5_2.z, k5_2.B or k5_2.x.
 */
package app.dispatch3;

import com.inmobi.media.k5_2;

public final class TargetActionRunnable implements Runnable {
    public final int mode;
    public final k5_2 target;

    public TargetActionRunnable(k5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0 picks z, 1 picks B, and all other values pick x.
        switch (mode) {
            case 0:
                k5_2.z((k5_2) target);
                break;
            case 1:
                k5_2.B((k5_2) target);
                break;
            default:
                k5_2.x((k5_2) target);
                break;
        }
    }
}
