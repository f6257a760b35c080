/*
 * Binds a p5_2 target to a boolean and a String and, on run(), forwards all three to p5_2.a or
 * p5_2.b depending on mode.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class BooleanStringRunnable implements Runnable {
    public final int mode;
    public final p5_2 target;
    public final boolean flag;
    public final String text;

    /**
     * Mode is the last parameter here, but it only chooses the call; flag and text are passed on
     * as they are.
     */
    public BooleanStringRunnable(p5_2 target, boolean flag, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                p5_2.a((p5_2) target, (boolean) flag, (String) text);
                break;
            default:
                p5_2.b((p5_2) target, (boolean) flag, (String) text);
                break;
        }
    }
}
