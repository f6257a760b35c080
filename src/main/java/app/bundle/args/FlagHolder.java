/*
 * Mutable holder for a single boolean flag, false until a caller sets it.
 */
package app.bundle.args;

public final class FlagHolder {
    public boolean enabled;
}
