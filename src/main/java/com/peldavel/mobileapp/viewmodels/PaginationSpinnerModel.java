/*
 * Row model for the pagination spinner. showTryAgain is fixed at construction and read back
 * through showTryAgainView.
 */
package com.peldavel.mobileapp.viewmodels;

public class PaginationSpinnerModel extends BaseModel {

    public final boolean showTryAgain;

    public PaginationSpinnerModel(int backgroundColor, boolean showTryAgain) {
        super(backgroundColor);
        this.showTryAgain = showTryAgain;
    }

    public boolean showTryAgainView() {
        return showTryAgain;
    }

    @Override
    public int getType() {
        return TYPE_PAGINATION_SPINNER;
    }
}
