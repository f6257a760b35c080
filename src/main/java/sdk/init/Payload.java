/*
 * Immutable holder for a kind code, a byte array and a compressed flag; the array reference is
 * stored as given, without a copy.
 */
package sdk.init;

public final class Payload {
    public final byte[] data;
    public final boolean compressed;
    public final int kind;

    public Payload(int kind, byte[] data, boolean compressed) {
        this.kind = kind;
        this.data = data;
        this.compressed = compressed;
    }
}
