/*
 * Plays a brief pulse on a view, scaling it about its centre to a target size and back.
 */
package com.peldavel.mobileapp.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimationUtils {
    public static void scaleAnimation(View view, float fromScale, float toScale) {
        // Uses 200 ms per leg, so the full pulse takes 400 ms.
        scaleAnimation(view, fromScale, toScale, 200);
    }

    public static void scaleAnimation(View view, float fromScale, float toScale, int duration) {
        Animation animation = new ScaleAnimation(
                fromScale,
                toScale,
                fromScale,
                toScale,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // REVERSE with one repeat runs the scale forward and then back to fromScale, and fillAfter
        // holds that end state once the animation stops.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }
}
