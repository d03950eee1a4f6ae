/*
 * Shows a portrait-locked screen built from layout a6. It sets its title from string n2 and sends
 * clicks on the jb image to the inherited goBack().
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralin.pro.R;

import base.BackActivity;

public class Faq extends BackActivity {
    public static final int INITIAL_VALUE = 0;
    public ImageView backButton;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The lookups run after setContentView because findViewById searches the inflated layout,
        // and it returns null before that layout exists.
        titleView = findViewById(R.id.bf);
        backButton = findViewById(R.id.jb);
        titleView.setText(R.string.n2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                goBack();
            }
        });
    }
}
