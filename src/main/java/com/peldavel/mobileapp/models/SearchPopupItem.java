/*
 * Subclasses supply a title, a description and a selected flag.
 */
package com.peldavel.mobileapp.models;

public abstract class SearchPopupItem {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract boolean isSelected();

}
