/*
 * Integer codes for an episode's download state, kept in Episode's download_status column.
 */
package com.peldavel.mobileapp.models;

public class DownloadStatus {

    public static final int NOT_DOWNLOADED = 0;
    public static final int DOWNLOAD_REQUEST = 10;
    public static final int DOWNLOADED = 20;
    public static final int DOWNLOADING = 30;
}
