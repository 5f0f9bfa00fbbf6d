package com.peldavel.mobileapp.utils;

import android.graphics.Color;

import androidx.annotation.NonNull;

public class ColorUtils {

    /**
     * Expects "#RRGGBB" and moves each channel 25% toward black. Example: #00FFFF has g = 255, 255
     * + round(-63.75) = 191, giving rgb(0,191,191).
     */
    public static int getDarkPrimaryColor(@NonNull String hexColor){
        // example colour entered as e.g. #00FFFF
        String baseColour = hexColor;
        long rgb = Long.parseLong(baseColour.substring(1),16);

        long r = rgb >> 16;
        long g = rgb >> 8 & 0xFF;
        long b = rgb & 0xFF;

        double factor = 0.25;

        long nr = (long) (r + (Math.round((0-r) * factor))); // 0-r is ( black absolute value - color)
        long ng = (long) (g + (Math.round((0-g) * factor)));
        long nb = (long) (b + (Math.round((0-b) * factor)));

        return Color.rgb((int) nr,(int) ng,(int) nb);
    }

    /**
     * Uses relative luminance weights. Pure white scores 255, which is above 235, so it becomes
     * #D0D0D0; darker colours are returned unchanged.
     */
    public static String lightColorFilter(String colorHex){

        long rgb = Long.parseLong(colorHex.substring(1),16);
        double r = rgb >> 16;
        double g = rgb >> 8 & 0xFF;
        double b = rgb & 0xFF;
        double factor = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        if(factor > 235){
            //replace light foreground with user friendy light grey
            return "#D0D0D0";
        }else{
            return colorHex;
        }

    }

    /**
     * 2 ARGB colours (as integers) and mixes according to the proportion parameter.
     *
     * @param color1 integer representing an ARGB colour.
     * @param color2 integer representing an ARGB colour.
     * @param amount a float between 0 and 1 representing the fractional amount of colour1.
     * @return integer representing the mixed colour.
     */
    public static int mixColors(int color1, int color2, float amount) {
        // Each channel is blended as c1*amount + c2*(1-amount) and truncated. Mixing 0xFF0000FF
        // with 0xFF000000 at 0.5 gives blue 127, since 127.5 truncates.
        final byte ALPHA_CHANNEL = 24;
        final byte RED_CHANNEL   = 16;
        final byte GREEN_CHANNEL =  8;
        final byte BLUE_CHANNEL  =  0;

        final float inverseAmount = 1.0f - amount;

        int a = ((int)(((float)(color1 >> ALPHA_CHANNEL & 0xff )*amount) +
                ((float)(color2 >> ALPHA_CHANNEL & 0xff )*inverseAmount))) & 0xff;
        int r = ((int)(((float)(color1 >> RED_CHANNEL & 0xff )*amount) +
                ((float)(color2 >> RED_CHANNEL & 0xff )*inverseAmount))) & 0xff;
        int g = ((int)(((float)(color1 >> GREEN_CHANNEL & 0xff )*amount) +
                ((float)(color2 >> GREEN_CHANNEL & 0xff )*inverseAmount))) & 0xff;
        int b = ((int)(((float)(color1 & 0xff )*amount) +
                ((float)(color2 & 0xff )*inverseAmount))) & 0xff;

        return a << ALPHA_CHANNEL | r << RED_CHANNEL | g << GREEN_CHANNEL | b << BLUE_CHANNEL;
    }

}
