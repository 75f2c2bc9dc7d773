/*
 * Shows the settings screen with a title bar whose back button finishes it. Tapping the feedback
 * row opens the feedback screen.
 */
package com.beltara.gzgzptuser.ui;

import android.os.Bundle;
import android.view.View;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.widget.TitleBar;

/** Settings, opened from the home screen's title bar: feedback. */
public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.setting_title));
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opened with plain navigateTo, with no extras and no clear-top flag, so this screen stays
        // open beneath it.
        findViewById(R.id.rl_setting_advice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AdviceActivity.class);
            }
        });
    }
}
