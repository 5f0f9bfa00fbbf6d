package com.peldavel.mobileapp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.network.PeldavelApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helpers for reading what a screen shows and doing what a user or the network does to it.
 */
final class Screen {

    /** The texts of the visible TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        // Depth-first, parent before children, so the order matches the order views sit in the
        // layout.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree, even
        // where a child is itself VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of every row of the list, scrolling it from top to bottom. */
    static List<String> allRows(RecyclerView list) {
        // Rows stay on screen across several scroll positions, so the set keeps each text once, in
        // first-seen order. Two rows with equal text also collapse into one.
        Set<String> out = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows exist only for laid-out positions, so the list is scrolled to each index before
            // its texts are read.
            list.scrollToPosition(i);
            Backend.waitFor(() -> true);
            out.addAll(texts(list));
        }
        return new ArrayList<>(out);
    }

    /** The first visible view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Returns null when nothing matches, and also when root itself is hidden.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in index order and the first hit is returned, so a match
                // earlier in the layout wins over a later one.
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragging down from the top of the view, as for pull to refresh. */
    static void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal centre from y 10 to y 1000 in 20-pixel steps. That is
        // 50 moves, stamped t+20 to t+1000, so the gesture lasts 1000 ms of event time.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        // The spinner's animation ends in a drawn frame, and its end starts the refresh; Robolectric
        // draws no frames, so the end is delivered as the frame would.
        ViewGroup layout = (ViewGroup) view;
        // The cast above requires a ViewGroup. Only children that have an animation attached get
        // the end delivered.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                // onAnimationEnd is protected in View, so it is reached by reflection.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(layout.getChildAt(i));
            }
        }
    }

    /**
     * Makes the given API client reach a server that answers every request with 404 (down = true)
     * or the stand-in again (down = false).
     */
    static void serverDown(PeldavelApi api, boolean down) throws Exception {
        String base = Backend.start().baseUrl();
        // The property is changed only around createService and restored on the next line, so
        // clients created later reach the plain base URL.
        System.setProperty("peldavel.api.url", down ? base + "down/" : base);
        api.createService();
        System.setProperty("peldavel.api.url", base);
    }
}
