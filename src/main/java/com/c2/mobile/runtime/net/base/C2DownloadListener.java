/*
 * Re-exposes the core download listener in this package. Each lifecycle hook only forwards to the
 * superclass. onProgress is declared abstract again, so every concrete listener must handle
 * progress itself.
 */
package com.c2.mobile.runtime.net.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public abstract class C2DownloadListener extends com.c2.mobile.core.net.download.callback.C2DownloadListener {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onError(@NonNull IOException e) {
        super.onError(e);
    }

    @Override
    public void onComplete(boolean isFinish, @Nullable File file) {
        super.onComplete(isFinish, file);
    }

    /**
     * Re-declared abstract, so each concrete subclass must implement it whatever the superclass
     * provides.
     */
    @Override
    public abstract void onProgress(int progress, @NonNull String info);
}
