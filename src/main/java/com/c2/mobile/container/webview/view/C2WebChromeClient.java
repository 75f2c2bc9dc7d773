/*
 * Chrome client bound to a host context. It logs page console output inside a framed block, shows
 * JavaScript alerts as a native dialog, and sends prompts from a C2WebView to that view's JS
 * bridge. Prompts from other WebView types fall back to the default handling.
 */
package com.c2.mobile.container.webview.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.c2.mobile.container.R;
import com.c2.mobile.log.C2Log;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class C2WebChromeClient extends WebChromeClient {

    /**
     * Builds the alert dialog and loads its icon, so it has to be a context that can show dialogs,
     * such as an activity.
     */
    public Context hostContext;

    public C2WebChromeClient(@NonNull Context context) {
        this.hostContext = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message();
        int lineNumber = consoleMessage.lineNumber();
        String sourceID = consoleMessage.sourceId();
        StringBuilder log = new StringBuilder();
        log.append("[-------------------------------------------------------------------\n");
        log.append("===> microContainer [WebView]");
        log.append(String.format("[%s] sourceID: %s lineNumber: %d message: %s",consoleMessage.message(),sourceID,lineNumber,msg));
        log.append("\n");
        log.append("    -------------------------------------------------------------------]");
        C2Log.d(log.toString());
        // The result of super is returned, so the default console handling still applies after
        // logging.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(hostContext);
            alert.setTitle("Alert");
            alert.setMessage(message);
            // The positive button has no text and shows only the icon set below. Pressing it
            // confirms the result, and setCancelable(false) makes that button the only way to
            // close the dialog.
            alert.setPositiveButton("", (dialog, which) -> result.confirm());
            alert.setPositiveButtonIcon(hostContext.getResources().getDrawable(R.mipmap.icon_hook, null));
            alert.setCancelable(false);
            alert.create().show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // The prompt message is passed as the bridge call string, and returning true tells the
        // WebView the bridge has handled the result.
        if (webView instanceof C2WebView) {
            ((C2WebView) webView).callJsPrompt(message, result);
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }
}
