// Stand-in for SuperTextView (com.allen.library), a settings-row view; not served here. Only the
// members the app calls: a row that hosts its child views and runs a no-argument callback on click.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SuperTextView extends RelativeLayout {

    /** The row's click callback. */
    public interface OnSuperTextViewClickListener {
        void onClick();
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    /**
     * The custom row attributes in attrs are not read here, unlike SuperTextView, which builds its
     * left, center and right texts from them.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the row's click callback; a tap anywhere on the row runs it. */
    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }
}
