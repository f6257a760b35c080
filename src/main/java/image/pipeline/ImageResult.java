/*
 * Immutable result of an image load: the drawable, whether it was subsampled and with what sample
 * size, and a string naming the data source.
 */
package image.pipeline;

import android.graphics.drawable.Drawable;

public final class ImageResult {

    public final Drawable drawable;

    public final boolean isSampled;

    public final int sampleSize;

    public final String dataSource;

    public ImageResult(Drawable drawable, boolean isSampled, int sampleSize, String dataSource) {
        this.drawable = drawable;
        this.isSampled = isSampled;
        this.sampleSize = sampleSize;
        this.dataSource = dataSource;
    }
}
