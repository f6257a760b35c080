/*
 * Adds progress, title and mute fields on top of AdBase.
 */
package ads;

public final class AdSettings extends AdBase {
    public float progress;
    public String title;
    public boolean muted;
}
