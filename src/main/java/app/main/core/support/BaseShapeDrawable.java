/*
 * Base for drawables painting with one anti-aliased paint: setAlpha and setColorFilter change that
 * paint, so they apply to every later draw, and width() and height() read the bounds, which are 0
 * until setBounds is called.
 */
package app.main.core.support;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that paints a shape with one anti-aliased paint sized by its bounds.
 */
public abstract class BaseShapeDrawable extends Drawable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int width() {
        return getBounds().width();
    }

    protected int height() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Always reported translucent, whatever the alpha, so views behind it are still drawn.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
