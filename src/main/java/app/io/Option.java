/*
 * Immutable holder for a flag and an int; NONE is disabled with 0.
 */
package app.io;

public final class Option {
    public static final Option NONE = new Option(false, 0);
    public final boolean enabled;
    public final int lower;

    public Option(boolean enabled, int lower) {
        this.enabled = enabled;
        this.lower = lower;
    }
}
