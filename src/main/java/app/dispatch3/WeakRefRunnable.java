/*
 * Holds a w0_2 target and a WeakReference and, when run, passes both to u0_2.b for mode 0 or to
 * u0_2.a for other modes, so the call goes through u0_2 rather than w0_2.
 */
package app.dispatch3;

import com.inmobi.media.u0_2;
import com.inmobi.media.w0_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final int mode;
    public final w0_2 target;
    public final WeakReference ref;

    public WeakRefRunnable(w0_2 target, WeakReference ref, int mode) {
        this.mode = mode;
        this.target = target;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                u0_2.b((w0_2) target, (WeakReference) ref);
                break;
            default:
                u0_2.a((w0_2) target, (WeakReference) ref);
                break;
        }
    }
}
