/*
 * One-shot layout listener that, on the first layout change it sees, puts a gradient shader on a
 * TextView's paint. The shader is built from the stored size, the gradient's colors and positions,
 * and the view's inner height.
 */
package app.ui3;

import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import app.focus.FocusChangeHandler;
import app.gradient.GradientSpec;
import app.inclusion.GradientShaders;
import app.ui.callbacks2.Loader;

public final class ShaderLayoutListener implements View.OnLayoutChangeListener {
    public final TextView textView;
    public final long size;
    public final GradientSpec gradient;
    public final Loader gradientPlacement;

    public ShaderLayoutListener(
            TextView textView,
            long size,
            GradientSpec gradient,
            Loader gradientPlacement) {
        this.textView = textView;
        this.size = size;
        this.gradient = gradient;
        this.gradientPlacement = gradientPlacement;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first means later layouts do not rebuild the shader.
        view.removeOnLayoutChangeListener(this);
        TextView textView = this.textView;
        Paint paint = textView.getPaint();
        int focusState = FocusChangeHandler.state;
        // The long size is widened to float for the shader factory.
        float dSize = this.size;
        GradientSpec gradient = this.gradient;
        int[] colors = gradient.colors;
        int ordinal = Loader.measure(this.gradientPlacement, textView);
        // The inner height excludes padding: a height of 100 with top padding 10 and bottom
        // padding 20 gives 70.
        int measuredHeight = ((textView.getHeight() - textView.getPaddingBottom()) - textView.getPaddingTop());
        Shader shader = GradientShaders.create(dSize, colors, gradient.positions, ordinal, measuredHeight);
        paint.setShader(shader);
    }
}
