/*
 * Lookup table from each ScaleType ordinal to a one-based switch case number, built once when the
 * class loads.
 */
package app.layout;

public abstract class ScaleTypeMapping {

    // Switch case index for each ScaleType ordinal.
    public static final int[] $SwitchMap$app$layout$ScaleType;

    static {
        // Each ordinal n maps to n + 1, so NO_SCALE gives 1 and STRETCH gives 4.
        int[] map = new int[ScaleType.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$layout$ScaleType = map;
    }
}
