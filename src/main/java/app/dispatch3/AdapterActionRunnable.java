/*
 * Captures an i5_2 instance with a mode and, when run, passes it to one of four static i5_2
 * methods chosen by that mode.
 */
package app.dispatch3;

import com.inmobi.media.i5_2;

public final class AdapterActionRunnable implements Runnable {
    public final int mode;
    public final i5_2 target;

    public AdapterActionRunnable(i5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Modes 0, 1 and 2 select d, c and e; anything else, such as 3, selects b.
        switch (mode) {
            case 0:
                i5_2.d((i5_2) target);
                break;
            case 1:
                i5_2.c((i5_2) target);
                break;
            case 2:
                i5_2.e((i5_2) target);
                break;
            default:
                i5_2.b((i5_2) target);
                break;
        }
    }
}
