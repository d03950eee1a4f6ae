/*
 * Consumes the back key so it does nothing on this view, while every other key passes on to normal
 * handling.
 */
package com.fenralin.pro.fragments;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
