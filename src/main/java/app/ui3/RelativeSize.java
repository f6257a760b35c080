/*
 * Relative size under Log2 holding one float. Equality and hash use the float's bits, so NaN
 * equals NaN and 0.0 differs from -0.0.
 */
package app.ui3;

import app.sizing.Log2;

public final class RelativeSize extends Log2 {
    public final float value;

    public RelativeSize(float f2) {
        this.value = f2;
    }

    @Override
    public boolean equals(Object other) {
        return (this == other)
            || ((other instanceof RelativeSize)
                    && (Float.compare(value, ((RelativeSize) other).value) == 0));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value);
    }

    @Override
    public String toString() {
        return "Relative(value=" + value + ")";
    }
}
