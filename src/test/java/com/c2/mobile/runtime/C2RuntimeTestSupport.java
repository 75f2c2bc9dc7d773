package com.c2.mobile.runtime;

import com.c2.mobile.core.CoreTestSupport;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2LoginBean;
import com.c2.mobile.runtime.bean.C2LoginParamsBean;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.server.C2GatewayServer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * For the runtime tests: each test's Application has booted the C2 runtime against the gateway stand-in
 * (start.NewProcess); these wait for its answers, which come on background threads.
 */
public final class C2RuntimeTestSupport {

    private C2RuntimeTestSupport() {
    }

    /**
     * Wraps the IOException in an AssertionError so callers need no throws clause.
     */
    public static C2GatewayServer gateway() {
        try {
            return C2GatewayServer.shared();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        // Delegates, so runtime and core tests poll the same way.
        CoreTestSupport.await(condition);
    }

    /** Waits for the app config the runtime fetched at its start. */
    public static C2ConfigManager.C2ConfigModel appConfig() {
        // The config is fetched in the background at start and stays null until it arrives.
        await(() -> C2ConfigManager.getInstance().getAppConfig() != null);
        return C2ConfigManager.getInstance().getAppConfig();
    }

    /** Password login through C2AccountManager.login; the answer or the refusal ("code message"). */
    public static Object login(String username, String password) {
        // Filled by the listener on another thread. It holds a C2LoginBean on success, or a "code
        // message" String on refusal.
        AtomicReference<Object> result = new AtomicReference<>();
        C2LoginParamsBean params = new C2LoginParamsBean();
        params.setType("password");
        params.setUsername(username);
        params.setPassword(password);
        C2AccountManager.getInstance().login(params, new C2AccountManager.OnLoginListener() {
            @Override
            public void onLoginFail(String errorCode, String error) {
                result.set(errorCode + " " + error);
            }

            @Override
            public void onLoginSuccess(C2LoginBean bean) {
                result.set(bean);
            }
        });
        // Waits until either callback has run.
        await(() -> result.get() != null);
        return result.get();
    }
}
