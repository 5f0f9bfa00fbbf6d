/*
 * Screen, color and background helpers for Android views. Screen size comes from the default
 * display. Both changePrimaryColors overloads color a primary view and pass the dark variant to
 * setStatusBarColor; one applies at once, the other can animate. Touch feedback and button tints
 * choose a drawable strategy by the running API level, and darkenColor supplies the pre-Lollipop
 * pressed tint.
 */
package com.peldavel.mobileapp.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;

public class ViewUtils {

    /**
     * Reads the default display's size in pixels via Display.getSize; the two methods below repeat
     * the same lookup for the width or for both values.
     */
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Returns an array of ints where the first indice is the width, and the second is the height
     */
    public static int[] getScreenDimensions(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * Darkens the color and makes it 70% opaque
     */
    public static int darkenColor(int colorInt) {
        float[] colorHSV = new float[3];
        Color.colorToHSV(colorInt, colorHSV);
        // Only the HSV value channel is scaled, so hue and saturation stay the same; for example,
        // a value of 1.0 becomes 0.8.
        colorHSV[2] = colorHSV[2] * 0.8f;
        colorInt = Color.HSVToColor(colorHSV);
        // Alpha
        colorInt = Color.argb(Math.round(178.5f), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
        return colorInt;
    }

    /**
     * Uses Theme/primaryColor and Theme/primaryDarkColor
     */
    public static void changePrimaryColors(Activity activity, View primaryView, Theme theme) {
        int primaryColorInt = theme.getPrimaryColorInt(activity);
        int primaryDarkColorInt = theme.getPrimaryDarkColorInt(activity);
        // Applies at once with no animation; the dark variant goes to the status bar, which
        // changes only on Lollipop and above.
        primaryView.setBackgroundColor(primaryColorInt);
        setStatusBarColor(activity, primaryDarkColorInt);

    }


    /**
     * only does state_pressed / state_normal. No transition
     */
    public static void setBackgroundWithTouchFeedback(final int backgroundColorInt, View v) {
        // The branches run from the newest API level down and the first match wins, so on
        // Marshmallow and above only a plain color is set and no pressed state is built here.
        final int currentAPIVersion = Build.VERSION.SDK_INT;
        // Marshmallow and above
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            v.setBackgroundColor(backgroundColorInt);
        }
        // LOLLIPOP
        else if (currentAPIVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this view its own drawable state, so recoloring does not alter other
            // users of the same resource; the cast requires the resource to be a RippleDrawable.
            Drawable drawable = ContextCompat.getDrawable(v.getContext(),
                    R.drawable.default_background_selector).mutate();
            RippleDrawable rippleDrawable = (RippleDrawable) drawable;
            // get the background drawable 'R.id.ripple_background_color' and set its colour
            ((ColorDrawable) rippleDrawable.findDrawableByLayerId(R.id.ripple_background_color).mutate()).setColor(
                    backgroundColorInt
            );
            v.setBackground(rippleDrawable);
        }
        // Above or equal to Jellybean
        else if (currentAPIVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable drawable = ContextCompat.getDrawable(v.getContext(),
                    R.drawable.default_background_selected).mutate();
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // get the background drawable 'R.id.background_selected_layer' and set its colour
            ((ColorDrawable) layerDrawable.findDrawableByLayerId(R.id.background_selected_layer).mutate()).setColor(
                    backgroundColorInt
            );
            // The pressed entry must come before the empty state set, because an empty set matches
            // every state and StateListDrawable uses the first match.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
            stateListDrawable.addState(new int[]{}, new ColorDrawable(backgroundColorInt));
            v.setBackground(stateListDrawable);
        } else {
            // Below Jelly Bean a plain color is set, since View.setBackground needs API 16.
            v.setBackgroundColor(backgroundColorInt);
        }
    }

    /**
     * Sets the button background color, and darkened color for pressed state
     */
    public static void setButtonColor(View button, int color) {

        ColorStateList colorStateList;

        // On Lollipop and above one color covers every state; earlier versions get a darkened, 70%
        // opaque tint while pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorStateList = ColorStateList.valueOf(color);
        } else {
            int darkColor = darkenColor(color);
            // Pressed is listed first because the empty default set matches every state and would
            // otherwise win.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},  // pressed
                    new int[]{}                               // default
            };
            int[] colors = new int[]{
                    darkColor,
                    color,
            };
            colorStateList = new ColorStateList(states, colors); // colors
        }

        ViewCompat.setBackgroundTintList(button, colorStateList);
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        // only change status bar on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color only takes effect when the window draws system bar backgrounds
            // and the status bar is not translucent, hence the two flag changes first.
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Uses Theme/primaryColor and Theme/primaryDarkColor with {@code fromTheme} being the current color, {@code toTheme} being the destination color.
     */
    public static void changePrimaryColors(@NonNull final Activity activity, final View primaryView, @NonNull final Theme fromTheme, @NonNull final Theme toTheme) {
        final int toPrimaryColorInt = toTheme.getPrimaryColorInt(activity);
        final int toPrimaryDarkColorInt = toTheme.getPrimaryDarkColorInt(activity);
        int fromPrimaryColorInt = fromTheme.getPrimaryColorInt(activity);
        int fromPrimaryDarkColorInt = fromTheme.getPrimaryDarkColorInt(activity);
        // Jumps straight to the target when the primary colors already match or either theme is
        // TRANSPARENT; only the primary colors are compared, so a differing dark color also jumps
        // in that case.
        if (toPrimaryColorInt == fromPrimaryColorInt ||
                fromTheme == Theme.TRANSPARENT ||
                toTheme == Theme.TRANSPARENT) {
            // Unlike the one-theme overload, primaryView may be null here, in which case only the
            // status bar changes.
            if (primaryView != null) {
                primaryView.setBackgroundColor(toPrimaryColorInt);
            }
            setStatusBarColor(activity, toPrimaryDarkColorInt);
        } else {
            // Otherwise a fraction runs from 0 to 1 over 400 ms, and each frame mixes target and
            // source colors and reapplies both the view background and the status bar color.
            ValueAnimator colorAnim = ValueAnimator.ofFloat(0, 1);
            colorAnim.addUpdateListener(valueAnimator -> {
                float newValue = valueAnimator.getAnimatedFraction();
                int colorPrimary = ColorUtils.mixColors(toPrimaryColorInt, fromPrimaryColorInt, newValue);
                int colorPrimaryDark = ColorUtils.mixColors(toPrimaryDarkColorInt, fromPrimaryDarkColorInt, newValue);
                if (primaryView != null) {
                    primaryView.setBackgroundColor(colorPrimary);
                }
                setStatusBarColor(activity, colorPrimaryDark);
            });
            colorAnim.setDuration(400);
            colorAnim.start();
        }
    }
}
