/*
 * Mutable pair of int fields, start and end, both zero until set.
 */
package app.bundle.args;

public final class IntPair {
    public int start;
    public int end;
}
