/*
 * A row of four equal-width numbered steps for picking a font size. A tap highlights that step and
 * reports its zero-based rating to an optional listener.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class ChoiceFontSize extends LinearLayout {
    private static final int STEPS = 4;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRating(int rating);
    }

    public ChoiceFontSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STEPS; i++) {
            // Ratings are zero-based, so the step labelled "3" reports 2.
            final int rating = i;
            TextView step = new TextView(context);
            step.setText(String.valueOf(i + 1));
            step.setGravity(Gravity.CENTER);
            step.setPadding(0, 24, 0, 24);
            step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(rating);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(rating);
                    }
                }
            });
            // A width of 0 with weight 1 gives each step a quarter of the row.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Relies on children 0 to 3 being the steps added in the constructor. The chosen step gets the
     * accent background and white text, the rest get a clear background and dark grey text, and a
     * rating outside 0 to 3 leaves none highlighted.
     */
    public void setRating(int rating) {
        for (int i = 0; i < STEPS; i++) {
            TextView step = (TextView) getChildAt(i);
            step.setSelected(i == rating);
            step.setBackgroundColor(i == rating ? getResources().getColor(R.color.guide_fc5) : Color.TRANSPARENT);
            step.setTextColor(i == rating ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        onRatingListener = listener;
    }
}
