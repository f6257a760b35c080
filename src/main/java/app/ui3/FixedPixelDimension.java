/*
 * Immutable fixed size in pixels with value-based equality. equals and hashCode both follow the
 * float's bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package app.ui3;

public final class FixedPixelDimension extends com.bumptech.glide.c_2 {
    public final float px;

    public FixedPixelDimension(float f2) {
        this.px = f2;
    }

    @Override
    public boolean equals(Object other) {
        return (this == other)
            || ((other instanceof FixedPixelDimension)
                    && (Float.compare(px, ((FixedPixelDimension) other).px) == 0));
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(px);
    }

    @Override
    public String toString() {
        return "Fixed(valuePx=" + px + ")";
    }
}
