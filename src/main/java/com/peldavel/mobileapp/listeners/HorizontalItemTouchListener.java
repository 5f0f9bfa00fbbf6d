/*
 * Decides, on each touch event, whether the parent may take over a gesture from a horizontally
 * scrolling view, by comparing the movement since the previous event. It always returns false, so
 * the view's own touch handling still runs.
 */
package com.peldavel.mobileapp.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class HorizontalItemTouchListener implements View.OnTouchListener {

    public int lastX;
    public int lastY;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ViewParent parent = view.getParent();

        if (parent == null) {
            return false;
        }

        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        int diffX = x - lastX;
        int diffY = y - lastY;

        int absDiffX = Math.abs(diffX);
        int absDiffY = Math.abs(diffY);


        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (absDiffX > absDiffY) {

                    // A rightward move (diffX > 0) scrolls content toward its start, hence
                    // direction -1. For example, x 100→120 with y 50→53 counts as horizontal, and
                    // the parent is blocked only if the view can still scroll that way.
                    if ((diffX > 0 && view.canScrollHorizontally(-1)) ||
                            (diffX < 0 && view.canScrollHorizontally(1))) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (absDiffY > absDiffX + 5) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                return false;
            default: // do nothing
                return false;
        }

        lastX = x;
        lastY = y;

        return false;
    }
}
