/*
 * Mutable holder of three float fields, pitch, roll and yaw, which all start at zero.
 */
package ads;

public final class AdConfig2 {
    public float pitch;
    public float roll;
    public float yaw;
}
