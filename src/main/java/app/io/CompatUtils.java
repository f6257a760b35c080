package app.io;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Static wrappers around Android calls, each needing a newer platform level than some callers may
 * assume. The library helpers merged into it stand in CompatUtils.library.java, out of the build.
 */
public abstract class CompatUtils {
    /**
     * The seek bar's lowest selectable value becomes 6.
     */
    public static void setMinSix(AppCompatSeekBar appCompatSeekBar) {
        appCompatSeekBar.setMin(6);
    }

    public static void setMinEighteen(AppCompatSeekBar appCompatSeekBar) {
        // The seek bar's lowest selectable value becomes 18.
        appCompatSeekBar.setMin(18);
    }
}
