/*
 * Holds a p5_2 target, two Strings and a mode; run() passes the target and both Strings, in stored
 * order, to one of five static two-String p5_2 methods.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class StringPairRunnable implements Runnable {
    public final int mode;
    public final p5_2 target;
    public final String first;
    public final String second;

    public StringPairRunnable(p5_2 target, String first, String second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Modes 0 to 3 go to a, d, c and e; every other value, for example 4 or -1, goes to b.
        switch (mode) {
            case 0:
                p5_2.a((p5_2) target, (String) first, (String) second);
                break;
            case 1:
                p5_2.d((p5_2) target, (String) first, (String) second);
                break;
            case 2:
                p5_2.c((p5_2) target, (String) first, (String) second);
                break;
            case 3:
                p5_2.e((p5_2) target, (String) first, (String) second);
                break;
            default:
                p5_2.b((p5_2) target, (String) first, (String) second);
                break;
        }
    }
}
