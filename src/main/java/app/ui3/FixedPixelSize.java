/*
 * Fixed pixel size under Log2 whose equality and hash follow the float's bits, so NaN equals NaN
 * and 0.0 differs from -0.0. toString prints "Fixed(valuePx=...)".
 */
package app.ui3;

import app.sizing.Log2;

public final class FixedPixelSize extends Log2 {
    public final float valuePx;

    public FixedPixelSize(float f2) {
        this.valuePx = f2;
    }

    @Override
    public boolean equals(Object other) {
        return (this == other)
            || ((other instanceof FixedPixelSize)
                    && (Float.compare(valuePx, ((FixedPixelSize) other).valuePx) == 0));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(valuePx);
    }

    @Override
    public String toString() {
        return "Fixed(valuePx=" + valuePx + ")";
    }
}
