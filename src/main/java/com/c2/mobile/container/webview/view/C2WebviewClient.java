package com.c2.mobile.container.webview.view;

import android.net.Uri;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.bean.C2MicroStackBean;
import com.c2.mobile.runtime.stack.C2AppStackManager;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The container's page client: a loaded page gets its side of the JS bridge, and with the virtual domain on,
 * the current micro app's pages (http(s)://<gateway or white host>/<appId>/...) come from its installed files.
 */
public class C2WebviewClient extends WebViewClient {

    /**
     * Runs on every finished page, each navigation included. Only a C2WebView carries a jsBridge,
     * so any other web view gets nothing injected.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webView instanceof C2WebView) {
            ((C2WebView) webView).jsBridge.injectJs(webView);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A null result means the URL is not a local page of the current micro app, and the
        // request takes the default path.
        WebResourceResponse local = localFile(request.getUrl());
        return local != null ? local : super.shouldInterceptRequest(webView, request);
    }

    /**
     * The installed file of the current micro app that url names, or null when the url is not one of its pages.
     */
    public static WebResourceResponse localFile(Uri url) {
        C2ContainerVirtualDomainHelper helper = C2ContainerVirtualDomainHelper.getInstance();
        C2MicroStackBean app = C2AppStackManager.getInstance().getCurrentMicroApp();
        // Any missing piece (no URL or path, no current micro app, virtual domain off) leaves the
        // request to the web view's own loading.
        if (url == null || url.getPath() == null || app == null || !helper.isOpenVirtualDomain()) {
            return null;
        }
        String host = url.getEncodedAuthority();
        String prefix = "/" + app.getAppId() + "/";
        // && binds tighter than ||. The host must be the gateway or a white host, then the path
        // must begin with "/<appId>/" and the app must have a local copy.
        if (!(host != null && host.equals(helper.getGateway()) || helper.isCurrentMicroHostWhite(host))
                || !url.getPath().startsWith(prefix) || !helper.isCurrentMicroHaveLocalPath()) {
            return null;
        }
        try {
            // Both paths are made canonical so that ".." segments and symbolic links are resolved
            // before the containment check.
            File root = new File(helper.getCurrentMicroLocalPath()).getCanonicalFile();
            // Example: appId "a1" and path "/a1/js/x.js" give <root>/js/x.js.
            File file = new File(root, url.getPath().substring(prefix.length())).getCanonicalFile();
            // The trailing separator rejects the root itself and a sibling such as <root>2. A
            // directory, a missing file or anything resolving outside the root gives null.
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                return null;
            }
            String name = file.getName();
            // "index.html" gives "html", and a name with no dot gives "".
            String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            // "utf-8" is declared for every type, binary files included.
            return new WebResourceResponse(helper.getMimeType(suffix), "utf-8", new FileInputStream(file));
        } catch (IOException e) {
            C2Log.e("C2WebviewClient " + url + ": " + e);
            return null;
        }
    }
}
