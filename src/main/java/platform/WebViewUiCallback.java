/*
 * Forwards the workbench web page's native requests to the main activity. Each override first runs
 * the base behaviour, then acts only when the fragment's activity is a C2MainActivity. It stores
 * the page's callback on that activity, asks for the needed permission, and starts the scanner or
 * the file picker with request code 1000 or 1001. Those codes must match the ones the activity
 * handles.
 */
package platform;

import android.app.Activity;
import android.content.Intent;

import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.webview.view.C2WebViewUiCallBack;
import com.c2.mobile.core.kit.main.C2MainActivity;
import com.c2.mobile.core.kit.main.C2PlatformFragment;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.runtime.filemanager.C2FileManager;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.router.C2ARouterUtils;

import kotlin.Unit;

/**
 * The workbench page's requests to the main screen: its organisation-change callback, tab switches,
 * the scan screen (/scan/capture, 1000) and the file picker (1001), whose results the main screen
 * hands to the page.
 */
public class WebViewUiCallback extends C2WebViewUiCallBack {
    public final C2PlatformFragment fragment;

    public WebViewUiCallback(C2PlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeOrg(C2JsBridgeCallback changeOrgCallback) {
        super.onChangeOrg(changeOrgCallback);
        // Callbacks are kept per app id, so a later request from the same page replaces the
        // earlier one. A null callback is not stored.
        if (fragment.getActivity() instanceof C2MainActivity && changeOrgCallback != null) {
            ((C2MainActivity) fragment.getActivity()).mOrgCallbackMaps.put(fragment.getAppId(), changeOrgCallback);
        }
    }

    @Override
    public void switchMainTab(String appId) {
        super.switchMainTab(appId);
        if (fragment.getActivity() instanceof C2MainActivity) {
            ((C2MainActivity) fragment.getActivity()).switchMainTab(appId);
        }
    }

    @Override
    public void scan(C2JsBridgeCallback successCallback, C2JsBridgeCallback failCallback) {
        super.scan(successCallback, failCallback);
        if (fragment.getActivity() instanceof C2MainActivity) {
            C2MainActivity main = (C2MainActivity) fragment.getActivity();
            // The callback is stored before the permission request so the result for code 1000 can
            // reach the page. failCallback is not kept.
            main.scanCallback = successCallback;
            main.requestPermission(C2PermissionGroup.CAMERA.getP(), granted -> {
                // the host's own scan screen, if it registered one (as the common tab does), else /scan/capture
                Class<? extends Activity> scanner = C2AbsRuntimePlugins.getInstance().getScanAcClass();
                if (scanner != null) {
                    main.startActivityForResult(new Intent(main, scanner), 1000);
                } else {
                    C2ARouterUtils.navigation("/scan/capture", null, main, 1000);
                }
                return Unit.INSTANCE;
            }, denied -> {
                // When camera permission is denied, the page gets no answer; only a toast is
                // shown.
                main.showShortToast("请授权相机权限！");
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void setChooseLocalFileCallback(C2JsBridgeCallback readLocalFileCallback) {
        super.setChooseLocalFileCallback(readLocalFileCallback);
        if (fragment.getActivity() instanceof C2MainActivity) {
            C2MainActivity main = (C2MainActivity) fragment.getActivity();
            // The callback is stored before the permission request. The picker opens with code
            // 1001 only when permission is granted. Null is passed as the denial handler, so a
            // refusal does nothing here.
            main.readLocalFileCallback = readLocalFileCallback;
            main.requestPermission(C2PermissionGroup.STORAGE.getP(), granted -> {
                C2FileManager.readLocalFile(main, 1001);
                return Unit.INSTANCE;
            }, null);
        }
    }
}
