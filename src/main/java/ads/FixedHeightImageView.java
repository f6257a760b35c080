/*
 * An image view that keeps a fixed height and takes its width from the image's aspect ratio.
 * Setting a bitmap or drawable works out the measured size directly. While fixedHeight is
 * non-negative, onMeasure keeps that size instead of measuring again. A negative fixedHeight
 * brings back normal measuring. The height starts at 20 dp.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class FixedHeightImageView extends ImageViewBase {
    public int fixedHeight;

    public FixedHeightImageView(Context context) {
        super(context, null, 0);

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setAdjustViewBounds(true);

        fixedHeight = -1;
        fixedHeight = DensityUtils.dpToPx(20, context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight >= 0) {
            // This reuses the size set when the image was assigned and ignores the parent's
            // measure specs.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bitmap) {
        int newWidth = -1;
        if (fixedHeight >= 0) {
            // At this point newWidth holds the content height: fixedHeight minus vertical padding,
            // clamped at 0. The aspect ratio scales this value.
            newWidth = fixedHeight - getPaddingTop() - getPaddingBottom();
            if (newWidth < 0) {
                newWidth = 0;
            }
        }
        if (newWidth >= 0) {
            int bw;
            int bh;
            if (bitmap != null) {
                bw = bitmap.getWidth();
                bh = bitmap.getHeight();
            } else {
                bw = 0;
                bh = 0;
            }
            float aspect;
            // An empty or zero-height image gives aspect 0, so the width is only the horizontal
            // padding.
            if (bh > 0) {
                aspect = (float) bw / bh;
            } else {
                aspect = 0.0f;
            }
            // Example: fixedHeight 60, padding 5 on every side and a 200x100 bitmap. That gives 50
            // * 2.0 = 100, plus 10, for a measured size of 110 by 60.
            newWidth = (int) (newWidth * aspect);
            newWidth += getPaddingLeft();
            newWidth += getPaddingRight();

            setMeasuredDimension(newWidth, fixedHeight);
        }
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        int newWidth = -1;
        // This is the same calculation as setImageBitmap, using the drawable's intrinsic size. A
        // drawable that reports no intrinsic height (-1) gives aspect 0.
        if (fixedHeight >= 0) {
            newWidth = fixedHeight - getPaddingTop() - getPaddingBottom();
            if (newWidth < 0) {
                newWidth = 0;
            }
        }
        if (newWidth >= 0) {
            int dw;
            int dh;
            if (drawable != null) {
                dw = drawable.getIntrinsicWidth();
                dh = drawable.getIntrinsicHeight();
            } else {
                dw = 0;
                dh = 0;
            }
            float aspect;
            if (dh > 0) {
                aspect = (float) dw / dh;
            } else {
                aspect = 0.0f;
            }
            newWidth = (int) (newWidth * aspect);
            newWidth += getPaddingLeft();
            newWidth += getPaddingRight();

            setMeasuredDimension(newWidth, fixedHeight);
        }
        super.setImageDrawable(drawable);
    }
}
