/*
 * Builds image URLs on a fixed media host from an image type, a key and two flags.
 */
package com.peldavel.mobileapp.utils;

public class ImageUrlUtils {

    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_PODCAST = "podcast";
    public static final String TYPE_EPISODE = "episode";
    public static final String TYPE_AD = "ad";

    /**
     * The path is the type, then cover_image or main_image, then thumbnail when requested, then
     * the key. For example, a podcast thumbnail without cover art ends in
     * podcast/main_image/thumbnail/key.
     */
    public static String getImageUrl(String type, boolean isThumbnail, boolean isCoverArt, String imageKey){
        String mainImage = isCoverArt ? "cover_image" : "main_image";
        if(isThumbnail){
            return String.format("https://media-store.example/%s/%s/thumbnail/%s", type,mainImage, imageKey);
        }else{
            return String.format("https://media-store.example/%s/%s/%s",type, mainImage, imageKey);

        }
    }
}
