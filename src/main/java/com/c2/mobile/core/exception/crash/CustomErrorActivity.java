/*
 * Builds the error screen that the crash library starts after a crash, using the CrashConfig
 * carried in its intent. The restart button restarts into the configured restart activity, or
 * closes the app when restarting is off or has no target. The details button opens a dialog with
 * the full error text, read back from the same intent. A configured drawable replaces the layout's
 * image.
 */
package com.c2.mobile.core.exception.crash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.c2.mobile.core.R;
import com.c2.mobile.core.exception.crash.config.CrashConfig;

/**
 * The platform's crash screen (the errorActivity C2Application configures): titled error_title,
 * it restarts the app when a restart screen is configured and closes it otherwise, and shows the
 * error details when the config allows.
 */
public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);
        setTitle(R.string.error_title);

        final CrashConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Without a config the buttons have nothing to act on, so the screen closes itself at
        // once.
        if (config == null) {
            finish();
            return;
        }

        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        // Both checks are needed: a restart with no restart activity class falls back to closing,
        // even when the button is set to restart.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(this, config));
        } else {
            // In this case the button keeps the text from the layout.
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(this, config));
        }

        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                    .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
                    .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                    .show());
        } else {
            // With details turned off the button is removed from the layout, not just disabled.
            moreInfoButton.setVisibility(View.GONE);
        }

        Integer drawable = config.getErrorDrawable();
        // A null drawable leaves the layout's own image in place.
        if (drawable != null) {
            ImageView imageView = findViewById(R.id.customactivityoncrash_error_activity_image);
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawable, getTheme()));
        }
    }
}
