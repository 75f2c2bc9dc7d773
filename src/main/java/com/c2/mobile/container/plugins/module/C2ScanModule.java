/*
 * Exposes the "scan" JS bridge module, which does no scanning itself. code hands the page's
 * onSuccess and onFail callbacks to the UI callback of the hosting C2WebView, leaving the result
 * to that callback's scan implementation.
 */
package com.c2.mobile.container.plugins.module;

import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.webview.view.C2WebView;

public class C2ScanModule extends C2AbsJsModule {

  /**
   * Contract for a host that performs the scan: it receives both page callbacks to report the scan
   * result through.
   */
  public interface C2ScanModuleCallBack {
    void scan(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback);
  }

  @Override
  public String getModuleName() {
    return "scan";
  }

  @C2JsBridgeMethod()
  public void code(C2JsBridgeMap jsBridgeMap, C2JsBridgeAdditional additional) {

    String type = jsBridgeMap.getString("type");
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    // If the web view is not a C2WebView or has no UI callback set, nothing happens and neither
    // page callback is ever invoked.
    if (additional.getmWebView() instanceof C2WebView) {
      if (((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
        ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().scan(successCallback, failCallback);
      }
    }

  }

  @C2JsBridgeMethod()
  public void card(C2JsBridgeMap jsBridgeMap) {

    String type = jsBridgeMap.getString("type");
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

  }

}
