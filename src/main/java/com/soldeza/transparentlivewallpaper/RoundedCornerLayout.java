/*
 * A FrameLayout that renders itself and its children into an offscreen bitmap, then draws a corner
 * mask over that bitmap with a CLEAR transfer mode before copying the result to the real canvas.
 * The mask is cached and rebuilt only when the canvas size changes.
 */
package com.soldeza.transparentlivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
    private float cornerRadius;
    private Paint layerPaint, maskPaint;
    private Bitmap mask;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Converts 1dp to pixels; for example, at density 3.0 the radius is 3px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // The mask is drawn with CLEAR, so the pixels the mask covers in the offscreen bitmap are
        // erased rather than painted.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // ViewGroups skip draw() by default when they have nothing of their own to draw; clearing
        // that flag makes the overridden draw run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new ARGB_8888 bitmap the size of the canvas is allocated on every draw pass, and
        // super.draw renders the layout into it instead of the real canvas.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        super.draw(tempCanvas);

        drawMask(tempCanvas);

        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
    }

    private void drawMask(Canvas canvas) {
        // The mask is built for the canvas size and built again when that size changes.
        if (mask == null || mask.getWidth() != canvas.getWidth() || mask.getHeight() != canvas.getHeight()) {
            mask = getBitmap(canvas.getWidth(), canvas.getHeight());
        }

        canvas.drawBitmap(mask, 0, 0, maskPaint);
    }

    private Bitmap getBitmap(int width, int height) {
        // ALPHA_8 stores only alpha. The bitmap is filled opaque, then the rounded rectangle of
        // cornerRadius is cleared, so only the corner regions outside the rounded rectangle stay
        // opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return bitmap;
    }
}
