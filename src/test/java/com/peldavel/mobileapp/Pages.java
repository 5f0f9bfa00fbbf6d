package com.peldavel.mobileapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.viewmodels.BaseModel;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the detail pages, the Favorites tab and the rows and snackbars on them. */
final class Pages {

    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps what opens a page and waits until that page is on top with its views. */
    static <T extends Fragment> T open(MainActivity main, Runnable tap, Class<T> type) {
        Fragment before = top(main);
        tap.run();
        // The top must also change, so a page of the same type that was already on top does not
        // count.
        Backend.waitFor(() -> top(main) != before && type.isInstance(top(main)) && top(main).getView() != null);
        return type.cast(top(main));
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** The row at the adapter position, scrolled into view (null while it is not laid out). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A wait that is met at once, used only so pending work runs and the scrolled row is laid
        // out.
        Backend.waitFor(() -> true);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The n-th row of the given view type, scrolled into view, or null. */
    static View rowOfType(RecyclerView list, int type, int n) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // n counts down only on rows of the type, so n is zero-based. For example, n = 1
            // returns the second such row.
            if (list.getAdapter().getItemViewType(i) == type && n-- == 0) {
                return row(list, i);
            }
        }
        return null;
    }

    static View episodeRow(RecyclerView list, int n) {
        return rowOfType(list, BaseModel.TYPE_WIDGET_SIMPLE_ROW_EPISODE, n);
    }

    static List<String> episodeTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Stops at the first missing row, which also covers a row that is not laid out.
        for (View row; (row = episodeRow(list, titles.size())) != null; ) {
            titles.add(text(row, R.id.item_title));
        }
        return titles;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    static int icon(View view, int id) {
        // The resource id the drawable was created from, as recorded by Robolectric's shadow.
        return Shadows.shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The snackbar shown last: its text view, then its action when it has one. */
    static List<View> snackbar(MainActivity main) {
        ViewGroup coordinator = main.findViewById(R.id.main_coordinator);
        View[] bar = new View[1];
        Backend.waitFor(() -> {
            // Scans from the last child down, so the newest snackbar wins.
            for (int i = coordinator.getChildCount() - 1; bar[0] == null && i >= 0; i--) {
                bar[0] = coordinator.getChildAt(i) instanceof Snackbar.SnackbarLayout ? coordinator.getChildAt(i) : null;
            }
            return bar[0] != null;
        });
        List<View> parts = new ArrayList<>();
        parts.add(bar[0].findViewById(com.google.android.material.R.id.snackbar_text));
        View action = bar[0].findViewById(com.google.android.material.R.id.snackbar_action);
        // The action is added only when visible, so a list of size 1 means the snackbar has no
        // action.
        if (action.getVisibility() == View.VISIBLE) {
            parts.add(action);
        }
        return parts;
    }

    static String snackbarText(MainActivity main) {
        return ((TextView) snackbar(main).get(0)).getText().toString();
    }
}
