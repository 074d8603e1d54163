/*
 * Draws the 27 labels in equal-height cells down the view and maps each touch's y position to one
 * of those cells. onTouchEvent keeps chosen as the only touch state: it moves to a new cell index,
 * or resets to -1 on lift or cancel. Each change calls invalidate, so subclasses can read chosen
 * in onDraw and letterColor. The listener is optional; without one, touches only redraw.
 */
package com.dradera.shadowside.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter bar (A-Z, then #). Touching or sliding over a letter reports it once per change;
 * lifting the finger reports the release.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseLetterChangedListener listener;
    /** Index of the letter under the finger, -1 when not touched. */
    protected int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Colour of the letter at index. */
    protected int letterColor(int index) {
        return Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the height, and the text size is 80% of the smaller of
        // slice and width so the label fits its cell.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(letterColor(i));
            // The baseline sits 0.8 of the way down cell i, e.g. with 20 px cells letter 0 is
            // drawn at y 16 and letter 1 at y 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            invalidate();
            if (listener != null) {
                listener.onLetterReleased();
            }
            return true;
        }
        // Scales y to a cell index, e.g. height 540 and y 100 give 100 / 540 * 27 = 5.0, so index
        // 5 (F).
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps to 0..26 because a finger dragged above or below the view gives a negative or
        // too-large index.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Reports only when the cell changes, so sliding inside one letter fires once.
        if (index != chosen) {
            chosen = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }

    public interface OnChooseLetterChangedListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }
}
