/*
 * Carries the TOP or BOTTOM edge at which a card shadow sits, as a BaseModel list item; getType
 * returns 15 whatever type the constructor was given.
 */
package com.peldavel.mobileapp.models;

import com.peldavel.mobileapp.viewmodels.BaseModel;

public class CardShadowModel extends BaseModel {

    public static final int TOP = 0;

    public static final int BOTTOM = 1;

    public final int mPosition;

    public CardShadowModel(int baseModelType, int position) {
        super(baseModelType);
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getType() {
        return 15;
    }
}
