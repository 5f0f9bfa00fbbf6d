/*
 * Row model that expands a list of episodes in place. insertItems turns the episodes from
 * startIndex onward into row models and hands them to the adapter at a given position. Each
 * expansion adds at most expandCount episode rows. If more remain, it ends with a new
 * ShowMoreModel that covers the next STANDARD_EXPAND.
 */
package com.peldavel.mobileapp.viewmodels;

import android.content.Context;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.models.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * Model used for generic "show more" widgets
 */
public class ShowMoreModel extends BaseModel {

    public static final int STANDARD_EXPAND = 10;

    public final int startIndex;
    public final int expandCount;
    public final int itemType;

    public final List<Episode> episodes;
    public final String listName;

    public ShowMoreModel(int startIndex, int expandCount, int itemType, List<Episode> episodes, int backgroundColor, String listName) {
        super(backgroundColor);

        this.itemType = itemType;
        this.episodes = episodes;
        this.expandCount = expandCount;
        this.startIndex = startIndex;
        this.listName = listName;
    }

    /**
     * Only TYPE_WIDGET_SIMPLE_ROW_EPISODE does anything; any other itemType inserts nothing. With
     * startIndex 5, expandCount 10 and 30 episodes, it builds episodes 5 to 14 with dividers
     * between them, then a divider and a ShowMoreModel starting at 15: 21 models in all. With 8
     * episodes it builds rows 5 to 7 and no new ShowMoreModel.
     */
    public void insertItems(Context context, int position, BaseRecyclerViewAdapter adapter) {
        // getDimension returns a float in pixels; the cast truncates it.
        int dividerPadding = (int) context.getResources().getDimension(R.dimen.default_padding);

        if (itemType == TYPE_WIDGET_SIMPLE_ROW_EPISODE) {

            List<BaseModel> models = new ArrayList<>();

            for (int i = startIndex; i < episodes.size(); i++) {
                if (i != startIndex) {
                    models.add(new DividerModel(dividerPadding, NO_BACKGROUND_COLOR));
                }

                if (i == (startIndex + expandCount)) {
                    models.add(new ShowMoreModel(i, STANDARD_EXPAND, itemType, episodes, NO_BACKGROUND_COLOR, listName));
                    break;
                }

                models.add(new WidgetSimpleRowEpisodeModel(context, episodes.get(i), episodes, NO_BACKGROUND_COLOR, true, listName, i));
            }

            adapter.insertAndReplaceItemsAt(position, models);

        }


    }

    @Override
    public int getType() {
        return SHOW_MORE;
    }
}
