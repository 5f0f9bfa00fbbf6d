/*
 * Carries one fetched episode list with its adapter position and, on insertResponse, converts it
 * into recycler rows that replace content at that position. Only list type 8 yields rows; other
 * types and a null context leave the adapter untouched.
 */
package com.peldavel.mobileapp.models;

import android.content.Context;

import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.DividerModel;
import com.peldavel.mobileapp.viewmodels.ShowMoreModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;

import java.util.ArrayList;
import java.util.List;

public class LazyWidgetResponse {
    public final int mType;
    public final List<Episode> mEpisodes;
    public final int mAdapterPosition;
    public final String mListName;

    public LazyWidgetResponse(int pos, int type, List<Episode> episodes, String listName) {
        mType = type;
        mEpisodes = episodes;
        mAdapterPosition = pos;
        mListName = listName;
    }

    public void insertResponse(@Nullable Context context, BaseRecyclerViewAdapter adapter) {
        if (context == null) {
            return;
        }
        int simplePadding = (int) context.getResources().getDimension(R.dimen.default_padding);
        switch (mType) {
            case 8: {
                List<BaseModel> list = new ArrayList<>();
                for (int i = 0; i < mEpisodes.size(); i++) {
                    if (i != 0) {
                        list.add(new DividerModel(simplePadding, 0));
                    }

                    // Shows at most seven episode rows, each after a divider except the first;
                    // with 10 episodes, rows 0 to 6 appear, then a divider and a show-more entry
                    // at index 7, whereas with exactly 8 episodes index 7 is the last one and
                    // becomes a normal row.
                    if (i == 7 && i != mEpisodes.size() - 1) {
                        list.add(new ShowMoreModel(i, 10, mType, mEpisodes, 0, mListName));
                        break;
                    } else {

                        Episode episode = mEpisodes.get(i);

                        list.add(new WidgetSimpleRowEpisodeModel(context, episode, mEpisodes, 0, true, mListName, i));
                    }
                }
                adapter.insertAndReplaceItemsAt(mAdapterPosition, list);
                break;
            }
        }
    }
}
