/*
 * Fill made of one int color. Equality and hash use the int as is, and toString appends the color
 * and a closing ')' to "Solid(color=" through ParameterResolver.
 */
package app.ui3;

import app.text.ParameterResolver;

public final class SolidColor extends FillStyle {
    public final int color;

    public SolidColor(int i) {
        this.color = i;
    }

    @Override
    public boolean equals(Object other) {
        return (this == other)
            || ((other instanceof SolidColor)
                    && (color == ((SolidColor) other).color));
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Solid(color=");
        return ParameterResolver.appendClosing(sb, color, ')');
    }
}
