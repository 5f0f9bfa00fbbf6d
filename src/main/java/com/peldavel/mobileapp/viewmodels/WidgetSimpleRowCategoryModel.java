/*
 * Row model for one category in a simple row, carrying a list name and an item number alongside
 * it.
 */
package com.peldavel.mobileapp.viewmodels;

import com.peldavel.mobileapp.models.Category;

public class WidgetSimpleRowCategoryModel extends BaseModel {

    public final Category category;
    public String listName;
    /**
     * listName and itemNumber are not final, but this class sets them only in the constructor and
     * only reads them through the getters.
     */
    public int itemNumber;

    public WidgetSimpleRowCategoryModel(Category category, int backgroundColor, String listName, int itemNumber) {
        super(backgroundColor);

        this.category = category;
        this.listName = listName;
        this.itemNumber = itemNumber;

    }

    public Category getCategory() {
        return category;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getListName() {
        return listName;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_SIMPLE_ROW_CATEGORY;
    }
}
