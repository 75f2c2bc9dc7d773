package com.c2.mobile.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.c2.mobile.core.kit.C2SplashActivity;
import com.c2.mobile.library.utils.SPUtil;
import com.c2.mobile.runtime.privacy.C2Privacy;

/**
 * First start: the privacy policy (assets/c2_privacy.html). Agreeing is stored (OPEN_FIRST, so the
 * splash goes straight on next time), tells the runtime (C2Privacy) and opens the C2 splash; refusing
 * leaves the app.
 */
public class FirstActivity extends Activity {
    public static final String PRIVACY_PAGE = "file:///android_asset/c2_privacy.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ((WebView) findViewById(R.id.webView)).loadUrl(PRIVACY_PAGE);
        // Nothing is stored on cancel, so the policy shows again on the next start.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Stored before the splash opens, so the next start skips this screen.
            SPUtil.put(this, "OPEN_FIRST", Boolean.TRUE);
            // The runtime is told of the agreement before the splash opens.
            C2Privacy.getInstance().privacyAgree();
            startActivity(new Intent(this, C2SplashActivity.class));
            // Finished so back from the splash does not return here.
            finish();
        });
    }
}
