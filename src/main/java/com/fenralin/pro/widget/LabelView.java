/*
 * A text view with no added behaviour. It has only the constructor that takes a context and
 * attributes, so it can be created from layout XML but not from a context alone.
 */
package com.fenralin.pro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small text badge shown over an app row.
 */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
