/*
 * Carries only a WeakReference and a mode; run() passes the reference itself, not its referent, to
 * x7_2.b for mode 0 and to x7_2.a otherwise.
 */
package app.dispatch3;

import com.inmobi.media.x7_2;

import java.lang.ref.WeakReference;

public final class WeakRefActionRunnable implements Runnable {
    public final int mode;
    public final WeakReference ref;

    public WeakRefActionRunnable(int mode, WeakReference ref) {
        this.mode = mode;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                x7_2.b((WeakReference) ref);
                break;
            default:
                x7_2.a((WeakReference) ref);
                break;
        }
    }
}
