/*
 * Row model for a divider that stores a padding value with its background. ShowMoreModel builds
 * these with the default padding between episode rows.
 */
package com.peldavel.mobileapp.viewmodels;

public class DividerModel extends BaseModel {

    public final int dividerPadding;

    public DividerModel(int dividerPadding, int backgroundColor) {
        super(backgroundColor);

        this.dividerPadding = dividerPadding;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    @Override
    public int getType() {
        return TYPE_DIVIDER;
    }
}
