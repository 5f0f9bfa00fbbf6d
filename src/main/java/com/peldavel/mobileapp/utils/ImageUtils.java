/*
 * Loads images into image views with Glide, fading each one in as it arrives.
 */
package com.peldavel.mobileapp.utils;

import android.widget.ImageView;

import com.peldavel.mobileapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    //default loader
    public static void loadImage(ImageView imageView, String key){
       // Shows the placeholder colour until the image loads; the request is started from the
       // view's own context.
       Glide.with(imageView.getContext())
               .load(key)
               .apply(new RequestOptions().placeholder(R.color.image_placeholder))
               .transition(DrawableTransitionOptions.withCrossFade())
               .into(imageView);
    }

    /**
     * If the primary image fails, Glide starts the backup request as the error fallback; this
     * overload sets no placeholder.
     */
    public static void loadImage(ImageView imageView, String primaryKey, String backupKey){
        Glide.with(imageView.getContext())
                .load(primaryKey)
                .error(Glide.with(imageView.getContext())
                        .load(backupKey))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


}
