// Stand-in for CustomRatingBar (com.kikt.view), a star rating view; not served here. Only the
// members the app calls: a row of five stars, a tap sets the rating and tells the listener.
package com.kikt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomRatingBar extends LinearLayout {

    /** Star-change listener; the app's one is empty. */
    public interface OnStarChangeListener {
        default void onStarChange(CustomRatingBar bar, float star) {
        }
    }

    private OnStarChangeListener listener;
    private float star = 0f;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            final int value = i + 1;
            TextView starView = new TextView(context);
            starView.setTextSize(32f);
            starView.setPadding(8, 0, 8, 0);
            starView.setOnClickListener(v -> setStar(value));
            addView(starView);
        }
        setStar(0f);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < star ? "\u2605" : "\u2606");
        }
        if (listener != null) {
            listener.onStarChange(this, star);
        }
    }
}
