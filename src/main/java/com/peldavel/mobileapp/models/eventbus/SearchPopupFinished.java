/*
 * Immutable event carrying a single integer code for the search popup type that finished.
 */
package com.peldavel.mobileapp.models.eventbus;

public class SearchPopupFinished {

    public final int mSearchPopupType;


    public SearchPopupFinished(int searchPopupType) {
        mSearchPopupType = searchPopupType;
    }

    public int getSearchPopupType() {
        return mSearchPopupType;
    }
}
