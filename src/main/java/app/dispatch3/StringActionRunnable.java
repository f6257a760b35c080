/*
 * Pairs a p5_2 target with one String and, on run(), passes both to a, b or c, which are static
 * p5_2 overloads, as mode decides.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class StringActionRunnable implements Runnable {
    public final int mode;
    public final p5_2 target;
    public final String text;

    public StringActionRunnable(p5_2 target, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // 0 picks a, 1 picks b, and any other value, such as 2, picks c.
        switch (mode) {
            case 0:
                p5_2.a((p5_2) target, (String) text);
                break;
            case 1:
                p5_2.b((p5_2) target, (String) text);
                break;
            default:
                p5_2.c((p5_2) target, (String) text);
                break;
        }
    }
}
