/*
 * Shows the screen that appears after a crash, driven by the CrashConfig carried in the launching
 * intent. The config decides whether the main button restarts the app through the configured
 * restart activity or closes it, whether a details button is shown, and which image is drawn. The
 * details dialog reads the full error text from the same intent each time it is opened or copied,
 * so nothing is cached on the activity.
 */
package com.c2.mobile.core.exception.crash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.c2.mobile.core.R;
import com.c2.mobile.core.exception.crash.CustomActivityOnCrash;
import com.c2.mobile.core.exception.crash.config.CrashConfig;

/**
 * 默认错误页面
 */
public final class DefaultErrorActivity extends AppCompatActivity {

    @SuppressLint("PrivateResource")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customactivityoncrash_default_error_activity);

        final Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        // The config is unpacked from the intent that started this screen; without it there is
        // nothing to restart or close, so the activity ends before any listener is attached.
        final CrashConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        if (config == null) {
            //config为空就直接关掉当前页面
            finish();
            return;
        }

        // Restart is offered only when the config both asks for it and names a target activity;
        // otherwise the same button closes the app and keeps the text set in the layout.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config);
                }
            });
        }

        final Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details are rebuilt from the intent on every tap rather than stored, so
                    // the dialog shows whatever the crash handler put into the intent.
                    final String allErrorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent());

                    AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(allErrorDetails)
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Activity me = DefaultErrorActivity.this;

                                    // Copy re-reads the details from the activity's own intent; if
                                    // the clipboard service is unavailable, the copy and its toast
                                    // are skipped without any message.
                                    String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(me, me.getIntent());
                                    ClipboardManager clipboard = (ClipboardManager) me.getSystemService(CLIPBOARD_SERVICE);
                                    if (clipboard != null) {
                                        ClipData clip = ClipData.newPlainText(me.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(me, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .show();
                    //设置详情文字大小
                    TextView dialogTextView = dialog.findViewById(android.R.id.message);
                    // The message view is looked up after show() because the dialog's views exist
                    // only once it is displayed. The size is applied in raw pixels because
                    // getDimension already converts the dimen resource to pixels.
                    if (dialogTextView != null) {
                        dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE lets the layout close the gap the button would leave.
            moreInfoButton.setVisibility(View.GONE);
        }

        // A null drawable id means no custom image was configured, so the image from the layout
        // stays.
        Integer drawable = config.getErrorDrawable();
        ImageView imageView = findViewById(R.id.customactivityoncrash_error_activity_image);
        if (drawable != null) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawable, getTheme()));
        }
    }
}
