/*
 * Image view that, while its scale type is CENTER, marks every bitmap it is given with density 160
 * before passing it to the superclass. Other scale types pass images through unchanged.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * {@link AppCompatImageView}, который в режиме {@link ImageView.ScaleType#CENTER}
 * помечает устанавливаемые растры плотностью 160 dpi.
 */
public final class DensityImageView extends AppCompatImageView {

    public static final ImageView.ScaleType CENTER_SCALE = ImageView.ScaleType.CENTER;
    public static final ImageView.ScaleType FIT_CENTER_SCALE = ImageView.ScaleType.FIT_CENTER;
    public static final ImageView.ScaleType CENTER_CROP_SCALE = ImageView.ScaleType.CENTER_CROP;

    public DensityImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap b) {
        if ((b != null) && (getScaleType() == CENTER_SCALE)) {
            // This changes the caller's own bitmap, and the scale type is checked only at the
            // moment the image is set.
            b.setDensity(160);
        }
        super.setImageBitmap(b);
    }

    @Override
    public void setImageDrawable(Drawable d) {
        if (d != null) {
            if ((getScaleType() == CENTER_SCALE) && d instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap.setDensity(160);
                }
                // The drawable scales from the bitmap's density of 160 to the screen's density, so
                // a 100-pixel bitmap on a 480 dpi screen reports an intrinsic size of 300.
                bitmapDrawable.setTargetDensity(getContext().getResources().getDisplayMetrics());
            }
        }
        super.setImageDrawable(d);
    }
}
