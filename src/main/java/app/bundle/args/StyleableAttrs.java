/*
 * Abstract holder, never instantiated here, of three static attribute-id arrays whose names tie
 * them to layout, theme and style lookups.
 */
package app.bundle.args;

public abstract class StyleableAttrs {
    public static final int[] layoutAttrs = new int[]{
            16842755,
            2130968578,
            2130969030,
            2130969031,
            2130969949
    };
    public static final int[] themeAttrs = new int[]{
            2130969624
    };
    public static final int[] styleAttrs = new int[]{
            2130969231
    };
}
