/*
 * Places downloaded episodes as mp3 files in an episodeDownload folder under the app's external
 * files directory, each named by the given uuid.
 */
package com.peldavel.mobileapp.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * For example, uuid abc formats to episodeDownload/abc.mp3, relative to that directory.
     */
    public static String FOLDER = "episodeDownload/%s.mp3";

    public static void createFileDirs(Context context){
        // getExternalFilesDir returns null when shared storage is unavailable; in that case this
        // does nothing, and the other methods return null.
        File file = context.getExternalFilesDir("");
        if(file != null){
            String folderPath = String.format("%s/episodeDownload", file.getAbsolutePath());
            File episodeFolder = new File(folderPath);
            episodeFolder.mkdirs();
        }
    }

    public static File getFile(Context context, String uuid){
        File dir = context.getExternalFilesDir("");
        return dir != null ? new File(dir, getFileName(uuid)) : null;
    }

    public static String getFileName(String uuid){
       return String.format(FOLDER,uuid);
    }


    public static String getFileSource(Context context, String uuid){
        File file = context.getExternalFilesDir("");
        if(file != null){

            String folderPath = String.format("%s/episodeDownload/%s.mp3", file.getAbsolutePath(), uuid);
            File f = new File(folderPath);
            // Returns a path only for a file already on disk, so null also means not yet
            // downloaded.
            if(f.exists()){

                return f.getAbsolutePath();
            }

        }
        return null;
    }



}
