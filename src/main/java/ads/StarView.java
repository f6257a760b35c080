/*
 * Draws a filled five-pointed star sized to the smaller measured side. The paint and path are
 * static, so all instances share them. Calling setColor on one view changes the colour used by
 * every view, and onDraw rebuilds the shared path on each call.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class StarView extends View {
    public static final Paint paint;
    public static final Path starPath;

    static {
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(-1);
        paint = paint2;
        starPath = new Path();
    }

    public StarView(Context context) {
        super(context);
    }

    // Five-pointed star; inner vertices lie at 45% of the outer radius.
    @Override
    public final void onDraw(Canvas canvas) {
        // The radius is half the measured height, which equals the width after onMeasure. A zero
        // size skips drawing.
        float measuredHeight = getMeasuredHeight() / 2.0f;
        if (measuredHeight == 0.0f) {
            return;
        }
        Path path = starPath;
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        double radius = measuredHeight;
        float startX = (float) ((Math.sin(0.0d) * radius) + radius);
        float startY = (float) ((Math.cos(0.0d) * radius) + radius);
        float diameter = measuredHeight * 2.0f;
        // Points are placed clockwise from the top: sin gives x and cos gives y about the centre,
        // and y is then flipped by the diameter. Angle 0 lands at the top centre, for example (50,
        // 0) in a 100 px view.
        path.moveTo(startX, diameter - startY);
        double innerRadius = 0.45f * measuredHeight;
        path.lineTo((float) ((Math.sin(0.6283185307179586d) * innerRadius) + radius), diameter - ((float) ((Math.cos(0.6283185307179586d) * innerRadius) + radius)));
        // Outer points sit every 2π/5 (72°) and inner points sit halfway between them at a π/5
        // offset, giving ten vertices. In a 100 px view the inner radius is 22.5 px.
        for (int point = 1; point < 5; point++) {
            double outerAngle = 1.2566370614359172d * point;
            path.lineTo((float) ((Math.sin(outerAngle) * radius) + radius), diameter - ((float) ((Math.cos(outerAngle) * radius) + radius)));
            double innerAngle = (point * 1.2566370614359172d) + 0.6283185307179586d;
            path.lineTo((float) ((Math.sin(innerAngle) * innerRadius) + radius), diameter - ((float) ((Math.cos(innerAngle) * innerRadius) + radius)));
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the view square: a 200x120 spec measures as 120x120.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
