/*
 * Installs the crash handler when the process starts, relying on the Android rule that
 * manifest-declared content providers are created before the Application's onCreate runs. The
 * provider itself serves no data.
 */
package com.c2.mobile.core.exception.crash.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c2.mobile.core.exception.crash.CustomActivityOnCrash;

/**
 * 初始化CustomActivityOnCrash
 */
public class CrashInitProvider extends ContentProvider {

    /**
     * The install runs from the provider's startup hook, so app code does not need to call it.
     */
    @Override
    public boolean onCreate() {
        //初始化CustomActivityOnCrash
        CustomActivityOnCrash.install(getContext());

        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every data operation returns null or zero, since the provider exists only for its
        // startup hook.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
