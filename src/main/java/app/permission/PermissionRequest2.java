/*
 * Holds the granted action, the denied action and the rationale for a listener-permission request,
 * with chained setters that return the same object. Subclasses decide in start when to call
 * dispatchGranted or the denied action.
 */
package app.permission;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.notify.listener.ListenerRequest;
import com.yanzhenjie.permission.source.Source;

public abstract class PermissionRequest2 implements ListenerRequest {

    public Action<Void> grantedAction;
    public Action<Void> deniedAction;
    /**
     * The default rationale shows nothing and calls execute on the given executor at once, so the
     * request goes ahead unless a caller replaces it.
     */
    public Rationale<Void> rationale = new Rationale<Void>() {
        @Override
        public void showRationale(Context context, Void permissions, RequestExecutor executor) {
            executor.execute();
        }
    };
    public Source source;

    public PermissionRequest2(Source mSource) {
        source = mSource;
    }

    public final void dispatchGranted() {
        if (grantedAction != null) {
            grantedAction.onAction(null);
        }
    }

    @Override
    public final ListenerRequest onDenied(Action<Void> action) {
        deniedAction = action;
        return this;
    }

    @Override
    public final ListenerRequest onGranted(Action<Void> action) {
        grantedAction = action;
        return this;
    }

    @Override
    public final ListenerRequest rationale(Rationale<Void> rationale) {
        this.rationale = rationale;
        return this;
    }
}
