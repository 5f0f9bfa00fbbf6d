/*
 * Carries a title and a description and always reports TYPE_SEARCH_TITLE_DESCRIPTION, so the list
 * adapter shows it with SearchTitleDescriptionViewHolder.
 */
package com.peldavel.mobileapp.viewmodels;

/**
 * A plain title and description row, used for empty and error states.
 */
public class WidgetTitleDescriptionModel extends BaseModel {

    /**
     * Both texts are final and fixed at construction.
     */
    public final String title;
    public final String description;

    public WidgetTitleDescriptionModel(String title, String description, int backgroundColor) {
        super(backgroundColor);

        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getType() {
        return TYPE_SEARCH_TITLE_DESCRIPTION;
    }
}
