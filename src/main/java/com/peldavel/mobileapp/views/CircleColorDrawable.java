/*
 * Paints a circle with one anti-aliased Paint whose colour is set once in the constructor. Alpha
 * and colour-filter changes go to that same paint and request a redraw.
 */
package com.peldavel.mobileapp.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A filled circle of one colour, as large as fits in the bounds and centred in them.
 */
public class CircleColorDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleColorDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side. Example: bounds 100 wide and 60 high give radius 30
        // at the exact centre, so the circle touches the top and bottom but not the sides.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Requests a redraw so the new alpha shows without waiting for other invalidation.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
