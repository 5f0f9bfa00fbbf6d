/*
 * Row model with no data but its background, identified only by TYPE_DOWNLOAD_TOGGLE_HEADER.
 */
package com.peldavel.mobileapp.viewmodels;

public class DownloadToggleHeaderModel extends BaseModel {

    public DownloadToggleHeaderModel(int backgroundColor) {
        super(backgroundColor);
    }

    @Override
    public int getType() {
        return TYPE_DOWNLOAD_TOGGLE_HEADER;
    }

}
