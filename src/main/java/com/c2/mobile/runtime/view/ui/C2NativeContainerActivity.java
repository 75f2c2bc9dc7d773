/*
 * Hosts a native module fragment. initView reads appId and path from the launch intent, looks the
 * fragment up in the plugin registry, hands it the serialized web view parameters, and places it
 * in the c2_native_container view. When nothing is registered for that pair, the activity logs an
 * error and finishes at once.
 */
package com.c2.mobile.runtime.view.ui;

import androidx.annotation.NonNull;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.R;
import com.c2.mobile.runtime.base.C2BaseNativeFragment;
import com.c2.mobile.runtime.base.C2ViewBindActivity;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.databinding.ActivityNativeLayoutBinding;
import com.c2.mobile.runtime.instance.customnative.C2NativeFragmentStackPlugins;

/**
 * ARouter "/native/NativeContainer" (C2RouterManager.jump2Native): shows the native module registered
 * for the extras appId and path (C2NativeFragmentStackPlugins), handing it the webViewParams.
 */
public class C2NativeContainerActivity extends C2ViewBindActivity<ActivityNativeLayoutBinding> {

    @NonNull
    @Override
    public ActivityNativeLayoutBinding inflateView() {
        return ActivityNativeLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@NonNull ActivityNativeLayoutBinding binding) {
        String appId = getIntent().getStringExtra("appId");
        String path = getIntent().getStringExtra("path");
        C2BaseNativeFragment<?> fragment = C2NativeFragmentStackPlugins.getInstance().getFragmentByAppId(appId, path);
        // With no registered module there is nothing to show, so the screen closes instead of
        // staying blank.
        if (fragment == null) {
            C2Log.e("native module not registered: appId = " + appId + " path = " + path);
            finish();
            return;
        }
        // When the intent has no webViewParams extra, getSerializableExtra returns null and the
        // fragment receives null.
        fragment.setParams((C2WebViewParams) getIntent().getSerializableExtra("webViewParams"));
        getSupportFragmentManager().beginTransaction().replace(R.id.c2_native_container, fragment).commit();
    }
}
