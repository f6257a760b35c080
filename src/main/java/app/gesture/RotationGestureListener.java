package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Classe responsável por receber as gestos de rotação do usuário.
public final class RotationGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, RotationSink {

    public final GestureDetector detector;

    public final PointF lastTouch = new PointF();
    public final PointF angles = new PointF();

    public final float sensitivity;
    public final SceneRenderer renderer;
    /**
     * Written by setAngle and read in onScroll; volatile makes each read see the latest write even
     * when the two run on different threads.
     */
    public volatile float angle;

    public RotationGestureListener(final Context context, final SceneRenderer renderer) {
        this.renderer = renderer;
        this.sensitivity = 25;
        this.detector = new GestureDetector(context, this);
        // Starts at pi, so cos is -1 and sin is 0: until setAngle is called, drag deltas are
        // applied with both signs flipped.
        this.angle = (float) Math.PI;
    }

    @Override
    public void setAngle(final float[] axis, final float angle) {
        // Stored negated; onScroll turns the drag vector by this value before applying it, and the
        // axis argument is not used.
        this.angle = -angle;
    }

    @Override
    public boolean onDown(final MotionEvent event) {
        // Toda vez que o usuário tocar na tela, armazena a posição do toque.
        this.lastTouch.set(event.getX(), event.getY());
        // Returning true claims the touch stream, so later move events reach the detector and
        // produce onScroll calls.
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {

        // Calcula a mudança na posição do toque.
        float deltaX = (e2.getX() - this.lastTouch.x) / this.sensitivity;
        // Screen pixels are divided down to rotation units, e.g. a 50 px drag with sensitivity 25
        // gives 2.
        float deltaY = (e2.getY() - this.lastTouch.y) / this.sensitivity;

        // Guarda da posição do toque atual.
        this.lastTouch.set(e2.getX(), e2.getY());

        // Aplica a rotação nos eixos.
        final double currentAngle = this.angle;
        float cosA = (float) Math.cos(currentAngle);
        float sinA = (float) Math.sin(currentAngle);
        // The drag vector is rotated by angle; at angle 0, x drops by deltaX and y rises by
        // deltaY.
        this.angles.x -= (cosA * deltaX - sinA * deltaY);
        this.angles.y += (cosA * deltaY + sinA * deltaX);

        // Limita a rotação no eixo Y para -45º a 45º.
        this.angles.y = Math.max(-45.f, Math.min(45.f, this.angles.y));

        // Atualiza as matrizes de rotação
        synchronized (this.renderer) {
            // Pitch and both matrices are written under the renderer's monitor, so code locking on
            // the same object sees them updated together.
            this.renderer.pitch = this.angles.y;
            float rollCos = (float) Math.cos(this.renderer.roll);
            float rollSin = (float) Math.sin(this.renderer.roll);
            // The pitch axis lies in the XY plane at the current roll angle, so the tilt follows
            // the roll.
            Matrix.setRotateM(this.renderer.pitchMatrix, 0, -this.renderer.pitch, rollCos, rollSin, 0.0F);
            Matrix.setRotateM(this.renderer.yawMatrix, 0, -this.angles.x, 0.0F, 1.0F, 0.0F);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        // Repassa o toque como clique para a view associada ao renderizador.
        return this.renderer.view.performClick();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Passa os eventos de toque para o GestureDetector.
        return this.detector.onTouchEvent(event);
    }
}
