/*
 * Text view that reports focus while attached to a window so that marquee scrolling runs without
 * the view really holding focus.
 */
package com.fenralin.pro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * Starts false, so the view also reports focus before its first attach.
     */
    public boolean detached = false;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Reports focus while attached so the marquee keeps scrolling
    @Override
    public final boolean isFocused() {
        return detached ? super.isFocused() : true;
    }

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }
}
