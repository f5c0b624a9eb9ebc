/*
 * Paints a pill-shaped rounded rectangle filled with a horizontal two-colour linear gradient.
 * setBounds rebuilds the gradient shader on the inherited paint from the new width and the current
 * Direction. draw then fills the whole bounds with that paint. Because of this, a direction set
 * with setDirection only shows after the next setBounds call. The describe methods build a string
 * from the runtime simple class name.
 */
package app.main.core.support;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.annotation.NonNull;

public class GradientRoundBackground extends BaseShapeDrawable {

    private final int startColor;

    private final int endColor;

    public enum Direction {

        LEFT_RIGHT,
        MIRROR_LEFT_RIGHT2
    }

    /**
     * Defaults to LEFT_RIGHT. Only setBounds reads it, so changing it after bounds are set keeps
     * the old shader until bounds are set again.
     */
    private Direction direction = Direction.LEFT_RIGHT;

    public GradientRoundBackground(int startcolor, int endcolor){
        startColor = startcolor;
        endColor = endcolor;
    }

    public void draw(@NonNull Canvas canvas) {
        // The corner radius is half the height, so both short ends become full semicircles. For
        // example, bounds of 200x60 give a radius of 30. Integer division drops the half pixel on
        // odd heights, so 61 also gives 30.
        int radius = height() / 2;
        canvas.drawRoundRect(0, 0, width(), height(), radius, radius, super.paint);
    }

    public GradientRoundBackground setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (direction == Direction.LEFT_RIGHT) {
            // The gradient spans the full width, with startColor at x=0 and endColor at x=width.
            // MIRROR only affects pixels outside that span.
            super.paint.setShader(new LinearGradient(0, 0, width(), 0, startColor, endColor, Shader.TileMode.MIRROR));
        } else if (direction == Direction.MIRROR_LEFT_RIGHT2) {
            // The gradient covers only the left half, and MIRROR reflects it across the right
            // half, so colours run start, end, start. With a width of 200, the end colour sits at
            // x=100 and the start colour returns at x=200.
            super.paint.setShader(new LinearGradient(0, 0, width() / 2, 0, startColor, endColor, Shader.TileMode.MIRROR));
        }
    }

    private void applyGradient() {
        for (int i = 0; i < 100; i++) {
        }
        describeDirection();
    }

    private void prepareGradient() {
        describeWrapped();
        for (int i = 0; i < 35; i++) {
        }
    }

    public void spinGradient() {
        applyGradient();
        for (int i = 0; i < 5; i++) {
        }
    }

    private void idleGradient() {
        for (int i = 0; i < 43; i++) {
        }
    }

    private String describeGradient() {
        describeSimple();
        String base = this.getClass().getSimpleName();
        // Returns the simple class name written twice, so "GradientRoundBackground" becomes
        // "GradientRoundBackgroundGradientRoundBackground". An anonymous subclass has an empty
        // simple name, which is returned unchanged.
        return base.isEmpty() ? base : base + base;
    }

    public String describeSimple() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    public String describeDirection() {
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

    public String describeWrapped() {
        describeDirection();
        String base = this.getClass().getSimpleName();
        return base.isEmpty() ? base : base + base;
    }

}
