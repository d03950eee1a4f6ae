/*
 * Binds QuitAppFragment's ad container to the view with R.id.hn. Construction fails if that view
 * is missing or is not a FrameLayout, and unbind releases nothing.
 */
package com.fenralin.pro.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenralin.pro.R;

public class QuitAppFragment_ViewBinding implements Unbinder {
    public QuitAppFragment_ViewBinding(QuitAppFragment quitAppFragment, View view) {
        quitAppFragment.flAdContainer = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.hn,
                "field 'flAdContainer'"), R.id.hn, "field 'flAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
