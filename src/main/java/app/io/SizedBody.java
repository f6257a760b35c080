/*
 * Subclass of Hd.l that only stores one int given at construction.
 */
package app.io;

public final class SizedBody extends Hd.l {
    public final int lower;

    public SizedBody(int i) {
        this.lower = i;
    }
}
