package com.peldavel.mobileapp;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.FavoriteFragment;
import com.peldavel.mobileapp.models.Episode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    static void dump(View v, String indent) {
        String s = v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " text='" + ((TextView) v).getText() + "'";
        System.out.println(indent + s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void explore() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> main.dataHandler.getTopEpisodes() != null);
        Episode e = main.dataHandler.getTopEpisodes().get(0);
        main.dataHandler.updateFavorite(e, true, new com.peldavel.mobileapp.trackers.StatisticsObject.StatisticsObjectBuilder());
        main.bottomNavigation.setSelectedItemId(R.id.navigation_favorites);
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FavoritesFragment);
        Backend.waitFor(() -> false == true || System.currentTimeMillis() % 1 == 0);
        dump(main.findViewById(R.id.main_container), "");
    }
}
