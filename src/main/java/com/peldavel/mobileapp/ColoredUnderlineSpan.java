/*
 * Draws an underline in its own color and thickness rather than the text color. The thickness is
 * read once, in pixels, from a dimension resource when the span is built, and each TextPaint the
 * span draws with gets both values.
 */
package com.peldavel.mobileapp;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.annotation.ColorInt;

import java.lang.reflect.Method;

public class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
    public final int underlineColor;
    public final float underlineThickness;

    public ColoredUnderlineSpan(@ColorInt int underlineColor, Context ctx) {
        this.underlineColor = underlineColor;
        this.underlineThickness = ctx.getResources().getDimension(R.dimen.colored_underline_height);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        try {
            // If the two-argument setUnderlineText can't be found or invoked, the catch falls back
            // to the boolean underline, which uses the text color and the default thickness.
            Method method = TextPaint.class.getMethod("setUnderlineText", Integer.TYPE, Float.TYPE);
            method.invoke(tp, underlineColor, underlineThickness);
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
