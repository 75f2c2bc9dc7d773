/*
 * Routes a back click on the contact screen. When the activity's fallBackCallback is set it is
 * applied; otherwise goBack("") runs.
 */
package app.ui;

import android.view.View;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.core.kit.C2ContactActivity;

public final class ContactBackClickListener implements View.OnClickListener {
    public final C2ContactActivity activity;

    @Override
    public final void onClick(View view) {
        final C2ContactActivity activity = this.activity;
        C2JsBridgeCallback c2JsBridgeCallback = activity.fallBackCallback;
        // The field is read on every click, so a callback assigned after this listener was built
        // still takes effect.
        if (c2JsBridgeCallback != null) {
            c2JsBridgeCallback.apply();
        } else {
            activity.goBack("");
        }
    }

    public ContactBackClickListener(C2ContactActivity activity) {
        this.activity = activity;
    }
}
