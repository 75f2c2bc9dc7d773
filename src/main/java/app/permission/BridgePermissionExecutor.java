/*
 * Runs a listener-permission request. start grants at once if the source check passes; otherwise
 * it hands this object to the rationale, and the default rationale calls execute straight away.
 * execute queues a bridge request with this object as its callback, and onCallback checks the
 * source again to choose the granted or denied action.
 */
package app.permission;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.bridge.BridgeRequest;
import com.yanzhenjie.permission.bridge.RequestManager;
import com.yanzhenjie.permission.source.Source;

public class BridgePermissionExecutor extends PermissionRequest2 implements RequestExecutor, BridgeRequest.Callback {
    public Source source2;


    @Override
    public void onCallback() {
        if (source2.canListenerNotification()) {
            dispatchGranted();
        } else {
            if (deniedAction != null) {
                deniedAction.onAction(null);
            }
        }
    }

    public BridgePermissionExecutor(Source mSource) {
        super(mSource);
        this.source2 = mSource;
    }


    @Override
    public void cancel() {
        if (deniedAction != null) {
            deniedAction.onAction(null);
        }
    }


    @Override
    public void execute() {
        BridgeRequest mRequest = new BridgeRequest(source2);
        mRequest.setType(7);
        mRequest.setCallback(this);
        RequestManager.get().add(mRequest);
    }

    @Override
    public void start() {
        if (source2.canListenerNotification()) {
            dispatchGranted();
        } else {
            // A custom rationale may call cancel instead of execute, which reports denial with a
            // null argument.
            rationale.showRationale(source.getContext(), null, this);
        }
    }
}
