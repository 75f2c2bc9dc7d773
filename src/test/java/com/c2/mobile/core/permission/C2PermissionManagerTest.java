/*
 * Checks how C2PermissionManager splits a request for two permissions into granted and denied
 * lists once the activity's result comes back, and how it answers when everything asked for is
 * already granted. The C2LifeCycle callbacks are registered before the activity is built, as the
 * test's own comment requires.
 */
package com.c2.mobile.core.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.c2.mobile.core.lifecycle.application.C2LifeCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class C2PermissionManagerTest {

    @Test
    public void grantedAndDeniedPermissionsAreSplit() {
        Application app = RuntimeEnvironment.getApplication();
        // C2LifeCycle registers the result launchers of every activity it sees created
        app.registerActivityLifecycleCallbacks(new C2LifeCycle(null, app));
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        C2PermissionActivity permissions = C2PermissionManager.with(activity);
        // Robolectric grants nothing by default, so CAMERA starts out ungranted.
        assertFalse(permissions.checkPermission(Manifest.permission.CAMERA));

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        permissions.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                list -> { granted.addAll(list); return Unit.INSTANCE; },
                list -> { denied.addAll(list); return Unit.INSTANCE; });

        // Both permissions reached the activity as a single request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // Granting CAMERA on the shadow application makes the later checkPermission true; the
        // results array reports CAMERA as granted and RECORD_AUDIO as denied.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // After a partial grant, the grant callback received nothing and the deny callback
        // received only the denied name.
        assertEquals(List.of(), granted);
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), denied);
        assertTrue(permissions.checkPermission(Manifest.permission.CAMERA));

        // all granted: onGrant with the lot
        permissions.request(new String[]{Manifest.permission.CAMERA},
                list -> { granted.addAll(list); return Unit.INSTANCE; }, null);
        // The answer for an already-granted permission is checked only after the main looper is
        // idled; no deny callback is passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Manifest.permission.CAMERA), granted);
    }
}
