/*
 * Row model pairing two categories in one row, with a background, an extra-top-margin flag, the
 * row's start index and a list name.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Category;

public class WidgetRowSquareCategoryModel extends BaseModel {

    public final Category firstCategory;
    public final Category secondCategory;
    public final boolean extraTopMargin;
    /**
     * Stored as given and returned by getRowStartIndex; nothing here derives it from the
     * categories.
     */
    public final int rowStartIndex;
    public final String listName;

    public WidgetRowSquareCategoryModel(Category firstCategory, Category secondCategory, int backgroundColor,
                                        boolean extraTopMargin, int rowStartIndex, String listName) {
        super(backgroundColor);

        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.extraTopMargin = extraTopMargin;
        this.rowStartIndex = rowStartIndex;
        this.listName = listName;
    }

    /**
     * Position 0 gives firstCategory; any other value, such as 1, -1 or 5, gives secondCategory.
     */
    public Category getCategory(int position) {
        return position == 0 ? firstCategory : secondCategory;
    }

    public String getListName() {
        return listName;
    }

    public int getRowStartIndex() {
        return rowStartIndex;
    }

    public boolean isExtraTopMargin() {
        return extraTopMargin;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_ROW_SQUARE_CATEGORY;
    }
}
