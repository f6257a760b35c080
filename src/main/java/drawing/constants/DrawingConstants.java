/*
 * Holds a zero flags constant; loading the class also builds and discards a Paint.
 */
package drawing.constants;

import android.graphics.Paint;

public abstract class DrawingConstants {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new Paint(6);
    }
}
