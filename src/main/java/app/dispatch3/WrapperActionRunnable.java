/*
 * Defers a call on a w0_2 target: modes 0 and 1 route it through p0_2.a and p0_2.b, while any
 * other mode calls w0_2.d directly.
 */
package app.dispatch3;

import com.inmobi.media.p0_2;
import com.inmobi.media.w0_2;

public final class WrapperActionRunnable implements Runnable {
    public final int mode;
    public final w0_2 target;

    public WrapperActionRunnable(w0_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                p0_2.a((w0_2) target);
                break;
            case 1:
                p0_2.b((w0_2) target);
                break;
            default:
                w0_2.d((w0_2) target);
                break;
        }
    }
}
