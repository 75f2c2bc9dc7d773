/*
 * Lets an activity or fragment start activities for a result. Every call goes through an
 * AgentFragment that is obtained lazily from the host's fragment manager and created only on first
 * use. Results come back either as an Observable or through a Callback.
 */
package com.c2.mobile.core.agent;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class AgentOnResult {

    public final Lazy<AgentFragment> lazyFragment;

    public AgentOnResult(@NonNull FragmentActivity activity) {
        this.lazyFragment = new AgentFragmentLazy(
                this, activity.getSupportFragmentManager());
    }

    /**
     * Uses the child fragment manager so the agent is attached inside this fragment rather than
     * its activity.
     */
    public AgentOnResult(@NonNull Fragment fragment) {
        this.lazyFragment = new AgentFragmentLazy(
                this, fragment.getChildFragmentManager());
    }

    public Observable<ActivityResultInfo> startForResult(Intent intent, int requestCode) {
        return lazyFragment.get().startForResult(intent, requestCode);
    }

    public Observable<ActivityResultInfo> startForResult(Class<?> clazz, int requestCode) {
        // The agent fragment's host activity is the Intent context, so the fragment must be
        // attached here.
        Intent intent = new Intent(lazyFragment.get().getActivity(), clazz);
        return startForResult(intent, requestCode);
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        lazyFragment.get().startForResult(intent, requestCode, callback);
    }

    public void startForResult(Class<?> clazz, int requestCode, Callback callback) {
        Intent intent = new Intent(lazyFragment.get().getActivity(), clazz);
        startForResult(intent, requestCode, callback);
    }

    public interface Lazy<V> {
         V get();
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
