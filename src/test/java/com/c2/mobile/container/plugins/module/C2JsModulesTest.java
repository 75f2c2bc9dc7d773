package com.c2.mobile.container.plugins.module;

import static com.c2.mobile.container.ContainerTestSupport.answer;
import static com.c2.mobile.container.ContainerTestSupport.call;
import static com.c2.mobile.container.ContainerTestSupport.fn;
import static com.c2.mobile.container.ContainerTestSupport.prompt;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.appConfig;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.await;
import static com.c2.mobile.runtime.C2RuntimeTestSupport.gateway;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.livedata.ContactResultLiveData;
import com.c2.mobile.container.webview.ui.C2BoothDialogFragment;
import com.c2.mobile.container.webview.ui.C2WebViewActivity;
import com.c2.mobile.core.encryption.C2Base64;
import com.c2.mobile.core.permission.C2PermissionGroup;
import com.c2.mobile.core.storage.C2StorageManager;
import com.c2.mobile.core.storage.StorageType;
import com.c2.mobile.runtime.advertisement.C2BoothUtils;
import com.c2.mobile.runtime.base.C2BaseActivity;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each JS module's methods as a page calls them (prompt), doing their work on this host, answering the page.
 */
@RunWith(RobolectricTestRunner.class)
public class C2JsModulesTest {

    /** The host app's scan screen (a runtime plugin). */
    public static class ScanScreen extends C2BaseActivity {
    }

    private static ActivityController<C2WebViewActivity> controller(String url, String appId) {
        return Robolectric.buildActivity(C2WebViewActivity.class, new Intent().putExtra("url", url)
                .putExtra("appId", appId).putExtra("tag", "").putExtra("webViewParams", new C2WebViewParams())).setup();
    }

    private static C2WebViewActivity page() {
        return controller("https://127.0.0.1/page.html", null).get();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static JsonObject json(String js) {
        return JsonParser.parseString(js).getAsJsonObject();
    }

    @Test
    public void contactSelectionGoesToThePicker() {
        C2WebViewActivity page = page();
        call(page.webView, "contact", "selectedContact", "[{\"selectedUsers\":[{\"userId\":\"u1001\",\"nickname\":\"张三\","
                + "\"avatar\":\"\"}],\"selectedDepartments\":[{\"deptName\":\"招生处\",\"deptId\":\"d1\",\"deptNumber\":12}]}]");
        C2ContactSelectedBean selected = ContactResultLiveData.getInstance().getValue();
        assertEquals("u1001", selected.getSelectedUsers().get(0).getUserId());
        assertEquals(12, selected.selectedDepartments.get(0).deptNumber);
    }

    @Test
    public void fileDownloadsFromTheGatewayIntoDocuments() throws Exception {
        C2WebViewActivity page = page();
        grant(C2PermissionGroup.STORAGE.getP());
        call(page.webView, "file", "downloadFile", "[{\"url\":\"/mams/res/booth/exam-2024.png\",\"name\":\"exam.png\","
                + "\"onSuccess\":" + fn("f1") + ",\"onProgress\":" + fn("f2") + ",\"onFail\":" + fn("f3") + "}]");
        String path = JsonParser.parseString(answer(page.webView, "f1")).getAsString();
        assertTrue(path, path.endsWith("/Documents/exam.png"));
        byte[] png = Files.readAllBytes(Paths.get(path));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }

    @Test
    public void imageUploadsToTheGateway() throws Exception {
        C2WebViewActivity page = page();
        File photo = new File(page.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "JPEG 照片".getBytes("UTF-8"));
        call(page.webView, "image", "uploadImage", "[{\"source\":{\"path\":\"" + photo.getAbsolutePath() + "\"},"
                + "\"onSuccess\":" + fn("f1") + ",\"onFail\":" + fn("f2") + "}]");
        JsonObject uploaded = json(answer(page.webView, "f1"));
        assertEquals("photo.jpg", uploaded.get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), gateway().upload(uploaded.get("fileId").getAsString()).bytes);
    }

    @Test
    public void imageChosenForACircleCropAnswersACancelledCrop() throws Exception {
        C2WebViewActivity page = page();
        File photo = new File(page.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), "JPEG 照片".getBytes("UTF-8"));
        // the picker ignores taps within 0.6 s of its last one (kept for the JVM) or of the app's start
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        call(page.webView, "image", "chooseImage", "[{\"count\":1,\"isCircleCrop\":true,\"height\":\"300\",\"width\":\"300\","
                + "\"onSuccess\":" + fn("f1") + ",\"onFail\":" + fn("f2") + "}]");
        shadowOf(page).getNextStartedActivity();
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/jpeg");
        media.setRealPath(photo.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        Intent crop = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertEquals("{\"code\":\"1002\",\"message\":\"crop cancel\"}", answer(page.webView, "f2"));
    }

    @Test
    public void listenersTakeOverBackAndHearResume() {
        ActivityController<C2WebViewActivity> screen = controller("https://127.0.0.1/form.html", null);
        C2WebViewActivity page = screen.get();
        call(page.webView, "listener", "fallBack", "[" + fn("f1") + "]");
        call(page.webView, "listener", "resume", "[" + fn("f2") + "]");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("null", answer(page.webView, "f1"));
        assertFalse(page.isFinishing());
        screen.pause().resume();
        assertEquals("null", answer(page.webView, "f2"));
    }

    @Test
    public void openedPageAnswersItsOpenerThroughTheIntentPool() {
        C2WebViewActivity opener = page();
        call(opener.webView, "navigation", "openPage", "[{\"url\":\"https://127.0.0.1/apply.html\","
                + "\"params\":{\"title\":\"报名\"},\"onPageResult\":" + fn("f1") + "}]");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        C2WebViewActivity apply = Robolectric.buildActivity(C2WebViewActivity.class, opened).setup().get();
        assertEquals("https://127.0.0.1/apply.html", apply.webView.getUrl());
        assertTrue(apply.jsCallback != null);

        call(apply.webView, "navigation", "goBack", "[{\"result\":\"已报名\"}]");
        assertEquals("\"已报名\"", answer(opener.webView, "f1"));
        assertTrue(apply.isFinishing());
        assertEquals(null, com.c2.mobile.container.plugins.route.C2IntentPoolManager.getInstance()
                .getJsCallback(apply.jsCallbackTag));
    }

    @Test
    public void openAppFetchesAnAppNotYetInstalledThenOpensIt() {
        appConfig();
        C2WebViewActivity page = page();
        prompt(page.webView, "{\"protocol\":\"c2\",\"module\":\"util\",\"method\":\"openApp\",\"args\":[{\"appId\":\"contact\"}],"
                + "\"callbackId\":\"r1\"}");
        assertEquals("true,\"\"", answer(page.webView, "r1"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.matches("file:.*/contact1/index.html.*"));
    }

    @Test
    public void closeWithoutCountClosesThisMicroAppPage() {
        Robolectric.buildActivity(Activity.class).setup();
        C2WebViewActivity page = controller("https://127.0.0.1/notice/list.html", "notice").get();
        call(page.webView, "navigation", "close", "[{}]");
        assertTrue(page.isFinishing());
    }

    @Test
    public void authLoginGivesAnAuthCodeOrTheGatewaysRefusal() {
        C2WebViewActivity page = page();
        call(page.webView, "auth", "checkLogin", "[" + fn("f1") + "]");
        assertEquals("{\"logined\":false}", answer(page.webView, "f1"));
        call(page.webView, "auth", "login", "[{\"type\":\"password\",\"account\":\"zhangsan\",\"pwd\":\"wrong\","
                + "\"onSuccess\":" + fn("f2") + ",\"onFail\":" + fn("f3") + "}]");
        JsonObject refused = json(answer(page.webView, "f3"));
        assertTrue(refused.toString(), refused.get("message").getAsString().length() > 0);
        call(page.webView, "auth", "login", "[{\"type\":\"password\",\"account\":\"zhangsan\",\"pwd\":\"Zs@2024exam\","
                + "\"onSuccess\":" + fn("f4") + ",\"onFail\":" + fn("f5") + "}]");
        assertEquals(32, json(answer(page.webView, "f4")).get("authCode").getAsString().length());
    }

    @Test
    public void scanOpensTheScanScreenAndGivesThePageTheCode() {
        C2WebViewActivity page = page();
        grant(Manifest.permission.CAMERA);
        C2AbsRuntimePlugins.getInstance().setScanAcClass(ScanScreen.class);
        call(page.webView, "scan", "code", "[{\"type\":\"qr\",\"onSuccess\":" + fn("f1") + "}]");
        ShadowActivity screen = shadowOf(page);
        ShadowActivity.IntentForResult scan = screen.getNextStartedActivityForResult();
        assertEquals(ScanScreen.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1000, scan.requestCode);
        screen.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "GZ2024-0001"));
        assertEquals("\"GZ2024-0001\"", answer(page.webView, "f1"));
    }

    @Test
    public void domainStorageKeepsRemovesAndReadsItems() {
        C2WebViewActivity page = page();
        call(page.webView, "domainStorage", "setItem", "[{\"name\":\"grade\",\"value\":\"高三\",\"isTemp\":false,\"onSuccess\":" + fn("f0") + "}]");
        assertEquals("{\"value\":\"\"}", answer(page.webView, "f0"));
        call(page.webView, "domainStorage", "setItem", "[{\"name\":\"draft\",\"value\":\"志愿草稿\",\"isTemp\":true}]");
        call(page.webView, "domainStorage", "getItem", "[{\"name\":\"grade\",\"onSuccess\":" + fn("f1") + "}]");
        assertEquals("{\"value\":\"高三\"}", answer(page.webView, "f1"));
        call(page.webView, "domainStorage", "getItem", "[{\"name\":\"draft\",\"onSuccess\":" + fn("f2") + "}]");
        assertEquals("{\"value\":\"志愿草稿\"}", answer(page.webView, "f2"));

        call(page.webView, "domainStorage", "removeItem", "[{\"name\":\"draft\",\"onSuccess\":" + fn("f5") + "}]");
        assertEquals("{\"value\":\"\"}", answer(page.webView, "f5"));
        call(page.webView, "domainStorage", "getItem", "[{\"name\":\"draft\",\"onSuccess\":" + fn("f3")
                + ",\"onFail\":" + fn("f4") + "}]");
        assertEquals("{\"value\":\"\"}", answer(page.webView, "f4"));
    }

    @Test
    public void systemFontSizeAndRequestsToTheGateway() {
        C2WebViewActivity page = page();
        call(page.webView, "system", "setSystemFontSize", "[{\"fontSize\":20,\"onSuccess\":" + fn("f1") + "}]");
        answer(page.webView, "f1");
        call(page.webView, "system", "getSystemFontSize", "[{\"onSuccess\":" + fn("f2") + "}]");
        assertEquals("{\"fontSize\":20}", answer(page.webView, "f2"));

        call(page.webView, "system", "request", "[{\"requestMethod\":\"get\",\"url\":\"/mams/api/config\","
                + "\"queryParams\":{\"clientId\":\"gzgzptuser-android\"},\"onSuccess\":" + fn("f3") + ",\"onFail\":" + fn("f4") + "}]");
        JsonObject response = json(answer(page.webView, "f3"));
        assertEquals(200, response.get("code").getAsInt());
        String body = C2Base64.decodeBase64(response.get("body").getAsString());
        assertTrue(body, body.contains("\"c2_home_apps\""));
    }

    @Test
    public void telephoneDialsTheNumber() {
        C2WebViewActivity page = page();
        call(page.webView, "telephone", "call", "[{\"phoneNumber\":\"13800001001\",\"onFail\":" + fn("f0") + "}]");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("{\"code\":\"0\",\"message\":\"权限被拒绝\"}", answer(page.webView, "f0"));
        grant(Manifest.permission.READ_PHONE_STATE);
        call(page.webView, "telephone", "call", "[{\"phoneNumber\":\"13800001001\",\"phoneCode\":\"+86\","
                + "\"onSuccess\":" + fn("f1") + "}]");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8613800001001", dial.getDataString());
        assertEquals("\"跳转成功\"", answer(page.webView, "f1"));
        call(page.webView, "telephone", "call", "[{\"onFail\":" + fn("f2") + "}]");
        assertEquals("{\"code\":\"0\",\"message\":\"手机号不能为空\"}", answer(page.webView, "f2"));
    }

    @Test
    public void uiShowsAndDismissesLoading() {
        C2WebViewActivity page = page();
        call(page.webView, "ui", "showLoading", "[{\"title\":\"提交中\"}]");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call(page.webView, "ui", "dismissLoading", "[{}]");
        assertFalse(loading.isShowing());
    }

    @Test
    public void uiShowsTheBoothsAdPopupOnceItsPictureIsHere() {
        Context app = RuntimeEnvironment.getApplication();
        // the splash's fetch stores the client's booths, the popup among them
        new C2BoothUtils().getBoothData(app, "gzgzptuser-android", "", "splash");
        await(() -> new C2BoothUtils().analysisBoothDb(app, "", "", "popup") != null);
        C2WebViewActivity page = page();
        // the first call fetches the picture, a later one shows it
        call(page.webView, "ui", "showADAlert", "[{\"boothCode\":\"popup\"}]");
        File picture = new File(C2StorageManager.getStorageManager("download", StorageType.DATA_PATH).getFilePath(), "brochure-2024.png");
        await(picture::isFile);
        call(page.webView, "ui", "showADAlert", "[{\"boothCode\":\"popup\"}]");
        C2BoothDialogFragment popup = (C2BoothDialogFragment) page.getSupportFragmentManager().findFragmentByTag("booth");
        assertEquals(picture.getPath(), popup.analysisBean.image);
        await(() -> popup.boothImage.getDrawable() != null);
    }

    @Test
    public void utilCopiesToTheClipboard() {
        C2WebViewActivity page = page();
        call(page.webView, "util", "clipboardData", "[{\"text\":\"准考证号 GZ1001\",\"onSuccess\":" + fn("f1") + "}]");
        assertEquals("\"\"", answer(page.webView, "f1"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("准考证号 GZ1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void utilGivesTheLocationOnceItIsAllowed() {
        C2WebViewActivity page = page();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call(page.webView, "util", "getLocation", "[{\"onSuccess\":" + fn("f1") + "}]");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        shadowOf(locations).simulateLocation(here);
        assertEquals("{\"latitude\":23.13,\"longitude\":113.26}", answer(page.webView, "f1"));
    }

    @Test
    public void deviceRotatesTheScreen() {
        C2WebViewActivity page = page();
        call(page.webView, "device", "rotateView", "[{\"direction\":\"left\",\"onSuccess\":" + fn("f1") + "}]");
        assertEquals("null", answer(page.webView, "f1"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        call(page.webView, "device", "rotateView", "[{\"direction\":\"up\",\"onFail\":" + fn("f2") + "}]");
        assertEquals("null", answer(page.webView, "f2"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }
}
