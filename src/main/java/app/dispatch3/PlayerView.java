/*
 * Holds a w0_2 target, an S9_2 value and a mode; run() passes both objects to w0_2.b for mode 0
 * and to w0_2.c for any other mode.
 */
package app.dispatch3;

import com.inmobi.media.S9_2;
import com.inmobi.media.w0_2;

public final class PlayerView implements Runnable {
    public final int mode;
    public final w0_2 target;
    public final S9_2 extra;

    public PlayerView(w0_2 target, S9_2 extra,  int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                w0_2.b((w0_2) target,(S9_2) this.extra);
                break;
            default:
                w0_2.c((w0_2) target, (S9_2) this.extra);
                break;
        }

    }




}
