package com.c2.mobile.container;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.c2.mobile.container.plugins.config.C2JsBridgeConfig;
import com.c2.mobile.container.webview.view.C2WebView;
import com.c2.mobile.core.CoreTestSupport;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * For the container's tests (each test's Application has booted the C2 runtime with the container's launcher
 * step against the gateway stand-in, start.NewProcess): the page's side of the bridge as the web view drives it,
 * prompt() through the system web view's chrome client, and the javascript: URLs it loads in answer.
 */
public final class ContainerTestSupport {
    /**
     * Weak keys, so that web views from finished pages drop out. Records are kept per web view
     * because one test can have several pages open.
     */
    private static final Map<C2WebView, List<String>> LOADED = new WeakHashMap<>();
    /**
     * The string last noted for each web view. record compares against it by reference.
     */
    private static final Map<C2WebView, String> LAST = new WeakHashMap<>();

    private ContainerTestSupport() {
    }

    /** A function the page passes (the bridge script's mark of it). */
    public static String fn(String id) {
        // The bridge script puts this object in args wherever the page passed a function. answer
        // looks for this id.
        return "{\"__callbackId\":\"" + id + "\"}";
    }

    /**
     * The page's prompt(message), as the web view hands it on; what prompt() returns to the page (null: cancelled).
     */
    public static String prompt(C2WebView webView, String message) {
        // Modules register in the background at start. A prompt sent before they are in would find
        // no module.
        registered();
        WebView view = (WebView) webView.getView();
        // JsPromptResult has no public constructor. Its receiver does nothing, because the
        // result's own state is read below.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(JsResult.ResultReceiver.class, (JsResult.ResultReceiver) r -> { }));
        // Notes the load standing before the prompt, so that loads the prompt causes are seen as
        // new.
        record(webView);
        shadowOf(view).getWebChromeClient().onJsPrompt(view, webView.getUrl(), message, "", result);
        settle(webView);
        // A cancelled prompt reads as null, the same value the page's prompt() would get.
        return shadowOf(result).wasCancelled() ? null : result.getStringResult();
    }

    /** The page's c2.module.method(args...) (args a JSON array), its own result not awaited. */
    public static String call(C2WebView webView, String module, String method, String args) {
        return prompt(webView, "{\"protocol\":\"c2\",\"module\":\"" + module + "\",\"method\":\"" + method
                + "\",\"args\":" + args + "}");
    }

    /** The page has loaded: the system web view tells its client (the X5 SDK's, which tells the container's). */
    public static void pageLoaded(C2WebView webView) {
        registered();
        WebView view = (WebView) webView.getView();
        record(webView);
        shadowOf(view).getWebViewClient().onPageFinished(view, webView.getUrl());
        settle(webView);
    }

    /** The app's start registers the modules in the background (its launcher steps): awaited. */
    private static void registered() {
        C2JsBridgeConfig modules = C2JsBridgeConfig.getInstance();
        // Done only when every loaded module also has its exposed methods, so the two maps are the
        // same size.
        CoreTestSupport.await(() -> !modules.getmLoadModule().isEmpty()
                && modules.getmExposedMethods().size() == modules.getmLoadModule().size());
    }

    /** Runs the main looper's due tasks one by one, noting what the web view loads. */
    public static void settle(C2WebView webView) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The shadow keeps only the last loaded URL. Noting after every single task catches each
        // load, where running all tasks first would lose all but the last.
        while (!looper.isIdle()) {
            looper.runOneTask();
            record(webView);
        }
    }

    /**
     * Waits (at most 5 s, running the main looper) for the page's function id to be called; the arguments it
     * gets (JS). Each call is answered once.
     */
    public static String answer(C2WebView webView, String id) {
        // A page function is answered by loading this URL. The arguments follow the head, and the
        // final ")" is cut off: head + true,"" + ")" gives true,"".
        String head = "javascript:CreatorJsBridge.sendDataWarpToWeb(c2.callbacks['" + id + "'],'c2.callbacks',";
        // This is a wall-clock limit, because answers worked out on other threads need real time,
        // not only looper tasks.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            List<String> loaded = loaded(webView);
            for (int i = 0; i < loaded.size(); i++) {
                if (loaded.get(i).startsWith(head)) {
                    // Removed so that a second wait for the same id needs a second answer.
                    String js = loaded.remove(i);
                    return js.substring(head.length(), js.length() - 1);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the page's " + id + " was not called; loaded: " + loaded);
            }
            settle(webView);
            try {
                // Gives other threads time before the looper runs again.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the web view loaded since the test began noting it (URLs and javascript: ones). */
    public static List<String> loaded(C2WebView webView) {
        record(webView);
        return LOADED.computeIfAbsent(webView, w -> new ArrayList<>());
    }

    private static void record(C2WebView webView) {
        ShadowWebView shadow = shadowOf((WebView) webView.getView());
        List<String> loaded = LOADED.computeIfAbsent(webView, w -> new ArrayList<>());
        String last = shadow.getLastLoadedUrl();
        // each load hands the web view a string of its own
        if (last != null && last != LAST.get(webView)) {
            LAST.put(webView, last);
            loaded.add(last);
        }
    }
}
