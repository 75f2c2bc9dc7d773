/*
 * Headless fragment that launches activities for a result and sends each result back by request
 * code. Each start call stores a one-shot PublishSubject or callback in a map keyed by request
 * code, and onActivityResult removes and notifies the entries for that code. A subject and a
 * callback stored under the same code are both notified. The fragment is retained across
 * configuration changes so pending entries survive.
 */
package com.c2.mobile.core.agent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import listener.AnimEndListener;

public class AgentFragment extends Fragment {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public final Map<Integer, PublishSubject<ActivityResultInfo>> subjects = new HashMap<>();
    public final Map<Integer, AgentOnResult.Callback> callbacks = new HashMap<>();

    /**
     * 接收回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Removing before notifying makes each entry one-shot, so a later result with the same
        // code finds nothing to notify.
        PublishSubject<ActivityResultInfo> subject = subjects.remove(requestCode);
        if (subject != null) {
            subject.onNext(new ActivityResultInfo(requestCode, resultCode, data));
            subject.onComplete();
        }

        AgentOnResult.Callback callback = callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public Observable<ActivityResultInfo> startForResult(Intent intent, int requestCode) {
        PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        // A second call with the same request code replaces the earlier subject, and that earlier
        // subject then never completes.
        subjects.put(requestCode, subject);

        // Launches the activity once the returned observable is subscribed
        return subject.doOnSubscribe(new AnimEndListener(this, intent, requestCode));
    }

    public void startForResult(Intent intent, int requestCode, AgentOnResult.Callback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

}
