// Stand-in for RxPermissions 0.9.x com.tbruyelle.rxpermissions2.RxPermissions (not served): asks the
// system for the permissions not yet granted (through the activity's result registry, so the activity
// must be an androidx ComponentActivity) and emits one Permission per name with the answer; tells whether a
// permission is granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits a Permission per name, asking the system only for those not yet granted. Unlike the
 * library, which emits in argument order with a rationale flag, this stub emits granted names
 * before any answered ones and leaves out the flag. It accepts any Activity, but asking fails with
 * ClassCastException unless the activity is a ComponentActivity.
 */
public class RxPermissions {
    private static int requests;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> asked = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(permission, true));
                    } else {
                        asked.add(permission);
                    }
                }
                if (asked.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "RxPermissions#" + (++requests), new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher[0].unregister();
                                for (String permission : asked) {
                                    emitter.onNext(new Permission(permission, Boolean.TRUE.equals(result.get(permission))));
                                }
                                emitter.onComplete();
                            }
                        });
                launcher[0].launch(asked.toArray(new String[0]));
            }
        });
    }
}
