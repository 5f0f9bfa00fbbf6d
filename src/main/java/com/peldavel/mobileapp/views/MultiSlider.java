/*
 * Draws a two-thumb range control and turns horizontal drags into whole values from 0 to max.
 * Values and x positions map linearly through trackStart, trackWidth and positionOf, which both
 * onDraw and onTouchEvent use. ACTION_DOWN stores the nearer thumb in trackedIndex. ACTION_MOVE
 * converts x back to a value, limits it by the other thumb and passes it to Thumb.setValue, which
 * clamps, redraws and notifies. ACTION_UP or ACTION_CANCEL clears trackedIndex and reports the
 * final value to the tracking listener.
 */
package com.peldavel.mobileapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;

/**
 * Range slider with two thumbs on a 0..max track (max is 120, the episode length filter in
 * minutes). Thumb 0 is the lower bound and thumb 1 the upper bound; a dragged thumb can not pass
 * the other one.
 */
public class MultiSlider extends View {

    /**
     * Thumb.setValue calls this only when the clamped value differs from the stored one, so a drag
     * that stays on the same whole value reports nothing.
     */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    /**
     * Start is reported on ACTION_DOWN for the thumb chosen there, and stop on ACTION_UP or
     * ACTION_CANCEL with that thumb's final value.
     */
    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int thumbIndex);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        /**
         * Writing this field directly skips clamping, redraw and the listener, as the constructor
         * does for thumb 1.
         */
        public int value;

        public int getValue() {
            return value;
        }

        /**
         * Clamps to 0..max; reports the new value to the value listener when it changed.
         */
        public void setValue(int value) {
            // Clamps only to the track, so setValue(150) stores 120 and setValue(-5) stores 0;
            // keeping the lower thumb at or below the upper one is left to onTouchEvent.
            value = Math.max(0, Math.min(max, value));
            if (value != this.value) {
                this.value = value;
                invalidate();
                if (valueChangeListener != null) {
                    valueChangeListener.onValueChanged(MultiSlider.this, this, indexOf(this), value);
                }
            }
        }
    }

    public final int max = 120;
    /**
     * Thumb 0 starts at the int default of 0 and thumb 1 is set to max in the constructor, so a
     * new slider spans the whole track.
     */
    public final Thumb[] thumbs = {new Thumb(), new Thumb()};
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float thumbRadius;
    public OnThumbValueChangeListener valueChangeListener;
    public OnTrackingChangeListener trackingChangeListener;
    /**
     * Index of the thumb being dragged, -1 when none.
     */
    public int trackedIndex = -1;

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels, so at density 2 the radius is 20 px and the track
        // lines are 8 px thick.
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        rangePaint.setStrokeWidth(4 * density);
        thumbs[1].value = max;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    public int getMax() {
        return max;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        trackingChangeListener = listener;
    }

    public int indexOf(Thumb thumb) {
        // Compares by reference, so any thumb other than thumbs[0] gives 1.
        return thumb == thumbs[0] ? 0 : 1;
    }

    public float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    public float trackWidth() {
        // Before layout getWidth() is 0, so the width can be zero or negative; onTouchEvent
        // ignores touches then.
        return getWidth() - getPaddingRight() - thumbRadius - trackStart();
    }

    public float positionOf(int value) {
        // Insetting the track by thumbRadius on each side keeps the end thumbs fully drawn. With
        // no padding, radius 20 and view width 440, trackStart is 20 and trackWidth is 400, so
        // value 60 lands at 20 + 400 * 60 / 120 = 220.
        return trackStart() + trackWidth() * value / max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb diameter plus vertical padding, and resolveSize lets the
        // parent's spec cap it.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float from = positionOf(thumbs[0].value);
        float to = positionOf(thumbs[1].value);
        // The grey full track is drawn first so that the coloured range and thumbs drawn after it
        // cover it.
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, trackPaint);
        canvas.drawLine(from, y, to, y, rangePaint);
        canvas.drawCircle(from, y, thumbRadius, rangePaint);
        canvas.drawCircle(to, y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so no MOVE or UP follow, and the MOVE division by
        // trackWidth never sees zero.
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float from = positionOf(thumbs[0].value);
                float to = positionOf(thumbs[1].value);
                // On equal distance (thumbs on top of each other) the touch side decides.
                float fromDistance = Math.abs(x - from);
                float toDistance = Math.abs(x - to);
                // Ties break on the side of the touch. If both thumbs sit at 120 (x 420), a touch
                // at 430 picks thumb 1 and a touch at 410 picks thumb 0, so stacked thumbs can
                // still be pulled apart.
                trackedIndex = toDistance < fromDistance || (toDistance == fromDistance && x >= to) ? 1 : 0;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (trackingChangeListener != null) {
                    trackingChangeListener.onStartTrackingTouch(this, thumbs[trackedIndex], trackedIndex);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (trackedIndex != -1) {
                    // This reverses positionOf: in the example above, x 220 gives (200 / 400) *
                    // 120 = 60. An x outside the track gives a value below 0 or above max, which
                    // setValue clamps.
                    int value = Math.round((x - trackStart()) / trackWidth() * max);
                    if (trackedIndex == 0) {
                        // The dragged thumb stops at the other thumb's value instead of crossing
                        // it.
                        value = Math.min(value, thumbs[1].value);
                    } else {
                        value = Math.max(value, thumbs[0].value);
                    }
                    thumbs[trackedIndex].setValue(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (trackedIndex != -1) {
                    Thumb thumb = thumbs[trackedIndex];
                    int index = trackedIndex;
                    // Cleared before the listener call, so later MOVE events do nothing until the
                    // next ACTION_DOWN.
                    trackedIndex = -1;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (trackingChangeListener != null) {
                        trackingChangeListener.onStopTrackingTouch(this, thumb, index, thumb.value);
                    }
                }
                return true;
            // Other actions, such as a second finger going down, are consumed without effect.
            default:
                return true;
        }
    }
}
