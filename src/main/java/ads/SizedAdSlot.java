/*
 * StatEvent subclass that adds mutable width, height and fullscreen fields to the values passed to
 * the base constructor.
 */
package ads;

public final class SizedAdSlot extends StatEvent {
    public boolean fullscreen;
    public float width;
    public float height;

    public SizedAdSlot(String name, String value, int first, int second) {
        super(name, value, first, second);
    }
}
