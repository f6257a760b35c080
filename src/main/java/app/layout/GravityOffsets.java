/*
 * Turns a gravity code, the free space along one axis and an item count into a start offset, a gap
 * between items and an integer padding. Callers read the public fields after calling
 * computeFromGravity.
 */
package app.layout;

import androidx.fragment.app.TextUtil;

/**
 * Calculate gravity offsets that can make sure that all items
 * are located properly inside the available space.
 */
public final class GravityOffsets {
    public float offset = 0;
    public float spacing = 0;
    public int padding = 0;

    /**
     * All three fields are reset first, so values from an earlier call never leak into codes that
     * set only some of them.
     */
    public final void computeFromGravity(float totalSpace, int gravity, int items) {
        offset = 0;
        spacing = 0;
        padding = 0;

        switch (gravity) {
            case 1:
            case 16:
                // These codes start halfway, e.g. 100 free units give offset 50.
                offset = totalSpace / 2;
                break;

            case 3:
            case 48:
                break;

            case 5:
            case 80:
                offset = totalSpace;
                break;

            // Equal space around every item.
            case 16777216:
            case 268435456: {
                int customGravity = CustomGravity.value;
                // Each item gets two shares, one on each side; 100 units and 4 items give a share
                // of 12.5, so offset 12.5, spacing 25 and padding 6 after truncation.
                float usedSpace = totalSpace / (items * 2);
                offset = usedSpace;
                spacing = usedSpace * 2;
                padding = (int) (usedSpace / 2);
                break;
            }

            // Space only between items.
            case 33554432:
            case 536870912: {
                int customGravity = CustomGravity.value;
                // One item gets no gap, which also avoids dividing by zero; 100 units over 5 items
                // give 4 gaps of 25.
                spacing = items == 1 ? 0 : totalSpace / (items - 1);
                break;
            }

            // Equal space before, between and after items.
            case 67108864:
            case 1073741824: {
                int customGravity = CustomGravity.value;
                // items + 1 slots share the space; 100 units and 4 items give offset and spacing
                // 20 and padding 10.
                float usedSpace = totalSpace / (items + 1);
                offset = usedSpace;
                spacing = usedSpace;
                padding = (int) (usedSpace / 2);
                break;
            }

            default:
                throw new IllegalStateException(TextUtil.appendNumber(gravity, "Invalid gravity is set: "));
        }
    }
}
