/*
 * Progress bar used as a timer indicator that works in milliseconds. Times given in seconds are
 * multiplied by 1000 for both the maximum and the current value, so 2.5 s becomes 2500.
 */
package ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;

public final class TimerProgressBar extends ProgressBar implements TimerIndicator {
    public TimerProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setColor(int color) {
        // The progress layer becomes a start-anchored horizontal clip of the colour, and the
        // background layer is made transparent. This requires the current progress drawable to be
        // a LayerDrawable.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), GravityCompat.START, 1);
        LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, new ColorDrawable(0));
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        setProgressDrawable(layerDrawable);
    }

    @Override
    public void setMaxTime(float maxTime) {
        setMax((int) (maxTime * 1000.0f));
    }

    @Override
    public void setTimeChanged(float time) {
        // From API 26 the new value is passed straight to another call. Older versions animate
        // from the current progress over 200 ms with deceleration.
        if (Build.VERSION.SDK_INT >= 26) {
            com.yandex.mobile.ads.impl.X0_2.q(this, (int) (time * 1000.0f));
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), (int) (time * 1000.0f));
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding uses GONE, so the bar also gives up its layout space.
        setVisibility(visible ? 0 : 8);
    }
}
