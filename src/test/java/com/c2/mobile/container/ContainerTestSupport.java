package com.c2.mobile.container;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.c2.mobile.container.webview.C2WebViewManager;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.application.launch.C2LauncherStep;
import com.c2.mobile.runtime.C2RuntimeClient;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2RuntimeConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * For the container's tests: the C2 runtime started with the container's launcher step, and the page's side of
 * the bridge as the web view drives it (prompt() through the system web view's chrome client, answers as the
 * javascript: URLs it loads).
 */
public final class ContainerTestSupport {

    private ContainerTestSupport() {
    }

    @SuppressWarnings("unchecked")
    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        if (!C2RuntimeClient.getInstance().initialized) {
            C2AbsRuntimeManager.getInstance().setC2RuntimeConfig(new C2RuntimeConfig.Builder()
                    .appId("gzgzptuser").baseUrl("http://127.0.0.1:9/").build(null));
            C2RuntimeClient.getInstance().init(app, "http://127.0.0.1:9/", new Class[]{C2WebViewManager.class});
        }
        return app;
    }

    /** The page's prompt(message), as the web view hands it on; returns what prompt() returns to the page. */
    public static String prompt(C2WebView webView, String message) {
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        String[] answer = {"<cancelled>"};
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r ->
                        answer[0] = ((JsPromptResult) r).getStringResult()));
        shadowOf(view).getWebChromeClient().onJsPrompt(view, webView.getUrl(), message, "", result);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /** A bridge call of the page: module.method(args...), its result awaited under callbackId "r1". */
    public static String call(C2WebView webView, String module, String method, String args) {
        return prompt(webView, "{\"protocol\":\"c2\",\"module\":\"" + module + "\",\"method\":\"" + method
                + "\",\"args\":" + args + ",\"callbackId\":\"r1\"}");
    }

    /** The last URL the web view loaded (a javascript: one for an answer to the page). */
    public static String lastLoaded(C2WebView webView) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }
}
