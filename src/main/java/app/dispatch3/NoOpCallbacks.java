/*
 * Holds a J5_2 target and a mode; run() passes the target to J5_2.b when mode is 0 and to J5_2.a
 * otherwise.
 */
package app.dispatch3;

import com.inmobi.media.J5_2;

public final class NoOpCallbacks implements Runnable {
    public final int mode;
    public final J5_2 target;

    public NoOpCallbacks(J5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                J5_2.b((J5_2) target);
                break;
            default:
                J5_2.a((J5_2) target);
                break;
        }
    }
}
