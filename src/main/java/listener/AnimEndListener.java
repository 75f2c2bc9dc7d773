package listener;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * AgentFragment.startForResult's subscribe hook: starts the activity for its result once the
 * result observable is subscribed.
 */
public final class AnimEndListener implements Consumer<Disposable> {

    private final Fragment fragment;
    private final Intent intent;
    private final int requestCode;

    public AnimEndListener(Fragment fragment, Intent intent, int requestCode) {
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void accept(Disposable disposable) {
        // Runs on subscription, so the result observable is already subscribed before the activity
        // can send its result back.
        fragment.startActivityForResult(intent, requestCode);
    }
}
