/*
 * Shows a title bar whose back arrow finishes the activity, plus a single material switch from
 * layout ag.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenralin.pro.R;

import base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate; null until then.
     */
    public TextView title;
    public ImageView back;

    public SwitchMaterial toggleSwitch;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ag must contain bf, jb and ny, or the calls below fail on a null view.
        setContentView(R.layout.ag);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        title = findViewById(R.id.bf);
        back = findViewById(R.id.jb);
        toggleSwitch = findViewById(R.id.ny);

        // Uses the same title string as SettingActivity.
        title.setText(R.string.np);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

           }
       });
    }
}
