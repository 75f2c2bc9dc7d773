/*
 * Runs one bridge method call as a task and reports the outcome back through the bridge under the
 * caller's callback id. It sends a success flag with either the result or the error message.
 */
package app.jsbridge;

import com.c2.mobile.container.jsbridge.C2JsBridge;
import com.c2.mobile.container.jsbridge.C2JsMethod;

public final class JsBridgeCall implements Runnable {
    public final C2JsBridge bridge;
    public final C2JsMethod method;
    public final Object[] args;
    public final Object callbackId;

    public JsBridgeCall(C2JsBridge mBridge, C2JsMethod method, Object[] args, Object callbackId) {
        this.bridge = mBridge;
        this.method = method;
        this.args = args;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        C2JsBridge mBridge = bridge;
        C2JsMethod method = this.method;
        Object[] objArr = args;
        Object callbackId = this.callbackId;
        try {
            Object result = method.invoke(objArr);
            // A null return is turned into an empty string, so sendResult is never passed null on
            // success.
            if (result == null) {
                result = "";
            }
            mBridge.sendResult(callbackId, true, result);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            mBridge.sendResult(callbackId, false, message != null ? message : "");
        }
    }
}
