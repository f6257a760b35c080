package app.io;

import android.graphics.Paint;

public abstract class Paints {

    // Anti-aliased paint with bitmap filtering.
    public static final Paint BITMAP_PAINT = new Paint(3);

}
