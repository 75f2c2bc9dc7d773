/*
 * Routes navigation requests to micro-app pages, turning each request into either a web container
 * URL or a native fragment container. The open methods decide where content comes from. An
 * absolute http URL is used directly. A debug address is used when debug mode has one. Otherwise
 * the app's local package, its online address, or a request through C2AppManager is used, in that
 * order. getSuffixUrl builds the path and hash part appended to a host, and parseUrlParams reads
 * query pairs for header options. Launching uses a custom web activity class when the runtime
 * plugins supply one and a current activity exists, else the router path for the micro container.
 */
package com.c2.mobile.runtime.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.c2.mobile.core.route.C2FragmentRoute;
import com.c2.mobile.core.util.FileUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.app.C2ContainerVirtualDomainHelper;
import com.c2.mobile.runtime.bean.C2MicroAppBean;
import com.c2.mobile.runtime.bean.C2MicroStackBean;
import com.c2.mobile.runtime.bean.C2WebViewParams;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.instance.customnative.C2NativeFragmentStackPlugins;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 提供页面路由方法
 */
public class C2RouterManager {

	/**
	 * Opens a micro app's local package in the web container, using url both as a source of header
	 * options (its query pairs) and as the page path placed after the hash. Nothing happens when
	 * bean is null or its local path does not exist.
	 */
	public static void jump2WebView(Context context, C2MicroAppBean bean,
			String url) {
		if (bean != null) {
			C2WebViewParams webViewParams = new C2WebViewParams();
			// Only c2_nav_hidden, title, c2_nav_bgcolor, c2_nav_textcolor and c2_orientation are
			// read; other pairs are ignored. A url without '?' yields null, and the
			// C2WebViewParams defaults stay.
			HashMap<String, String> params = parseUrlParams(url);
			if (params != null) {
				if (params.containsKey("c2_nav_hidden")) {
					webViewParams
							.setNavHidden(Boolean.parseBoolean(params
									.get("c2_nav_hidden")));
				}
				if (params.containsKey("title")) {
					webViewParams.setTitle(params.get("title"));
				}
				if (params.containsKey("c2_nav_bgcolor")) {
					webViewParams.setNavBgColor((params.get("c2_nav_bgcolor")));
				}
				if (params.containsKey("c2_nav_textcolor")) {
					webViewParams.setNavTextColor((params.get("c2_nav_textcolor")));
				}

				if (params.containsKey("c2_orientation")) {
					webViewParams.setOrientation(params.get("c2_orientation"));
				}
			}
			String localPath = bean.getLocalPath();
			String startFile = bean.getStartFile();
			String startParam = bean.getStartParam();
			String appId = bean.getAppId();
			if (FileUtils.checkFileExist(localPath)) {
				String host = C2ContainerVirtualDomainHelper.getInstance()
						.queryMicroHost(appId, localPath);
				// url is passed as the page parameter, not the page name, so it becomes the hash
				// part. Example: startFile "main.html" and url "list?title=A" give
				// "/main.html?#list?title=A", which is then prefixed with this app's virtual host.
				String suffixUrl = getSuffixUrl(true, null, url, startFile, startParam);
				url = host + suffixUrl;
				Bundle bundle = new Bundle();
				C2Log.d("WebView\u8df3\u8f6c\u8def\u5f84Url:" + url);
				bundle.putString("url", url);
				bundle.putString("appId", appId);
				bundle.putString("tag", "");
				bundle.putSerializable("webViewParams",webViewParams);
				// The custom activity is used only when a class is registered and a current
				// activity exists; otherwise the container router path is used. Both routes here
				// set the new-task flag.
				if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null){
					Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					C2AppStackManager.getInstance().currentActivity().startActivity(intent);
				}
				else
					C2ARouterUtils.navigation("/micro/Container", bundle,
						Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}

	}

	/**
	 * Same resolution as the overload above, but the caller supplies the header options, and
	 * neither route adds the new-task flag.
	 */
	public static void jump2WebView(C2MicroAppBean bean, C2WebViewParams webViewParams,
			String url) {
		if (bean != null) {
			String localPath = bean.getLocalPath();
			String startFile = bean.getStartFile();
			String startParam = bean.getStartParam();
			String appId = bean.getAppId();
			if (FileUtils.checkFileExist(localPath)) {
				String host = C2ContainerVirtualDomainHelper.getInstance()
						.queryMicroHost(appId, localPath);
				String suffixUrl = getSuffixUrl(true, null, url, startFile, startParam);
				url = host + suffixUrl;
				Bundle bundle = new Bundle();
				C2Log.d("WebView\u8df3\u8f6c\u8def\u5f84Url:" + url);
				bundle.putString("url", url);
				bundle.putString("appId", appId);
				bundle.putString("tag", "");
				bundle.putSerializable("webViewParams",webViewParams);
				if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null){
					Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
					intent.putExtras(bundle);
					C2AppStackManager.getInstance().currentActivity().startActivity(intent);
				}
				else
					C2ARouterUtils.navigation("/micro/Container", bundle);
			}
		}

	}

	/**
	 * 有外链的打开微应用方式
	 *
	 * @param params
	 * @param jsCallbackTag 传参用于回调通知
	 * @param callBack
	 */
	public static void openMicroApp(C2WebViewParams params, String jsCallbackTag,
									final MicroRouteCallBack callBack) {
		// Only a url beginning with "http" skips resolution and is loaded as given, in the final
		// else. Empty or relative urls go through debug or app lookup.
		if (TextUtils.isEmpty(params.getUrl())
				|| !params.getUrl().startsWith("http")) {
			// In debug mode with a debug address, the current micro app on the stack overrides
			// appId, start file and start parameter. The non-local suffix is then appended to the
			// debug address: for address D and path "detail", the url becomes D + "?#detail".
			if (C2AppConstant.isDebug()
					&& !TextUtils.isEmpty(C2AppConstant.getDebugAddress())) {
				C2MicroStackBean microServerBean = C2AppStackManager
						.getInstance().getCurrentMicroApp();
				if (microServerBean != null) {
					params.setAppId(microServerBean.getAppId());
					params.setStartParam(microServerBean.getStartParam());
					params.setStartFile(microServerBean.getStartFile());
				}
				String suffix = getSuffixUrl(false, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
				String url = C2AppConstant.getDebugAddress()
						+ (suffix == null ? "" : suffix);
				params.setUrl(url);
				jump2WebView(params,jsCallbackTag);
			} else {
				String localPath = null;
				String appId = null;
				String onlineAddress = null;

				// Takes the first stored record for the requested appId. A null result leaves
				// localPath null, so the file check below fails and the app is requested instead.
				C2MicroAppBean bean = C2AppDbHelper.getInstance()
						.getMicroAppDao().queryByAppIdFirst(params
						.getAppId());
				if (bean != null) {
					localPath = bean.getLocalPath();
					appId = bean.getAppId();
					onlineAddress = bean.getOnlineAddress();
					// For type 5 the online address comes from the bean's url rather than its
					// online address field.
					if (bean.getType() == 5){
						onlineAddress = bean.getUrl();
					}
					params.setStartParam(bean.getStartParam());
					params.setStartFile(bean.getStartFile());
				}
				// Type 6 records open as a native fragment, and the bean's url fills in the path
				// only when the caller gave none. The app is then also requested with no listener,
				// so that request's result is not routed from here.
				if (bean != null && bean.getType() == 6){
					if (TextUtils.isEmpty(params.getPath())){
						params.setPath(bean.getUrl());
					}
					jump2Native(params, callBack);
					ArrayList<String> appIds = new ArrayList<String>();
					appIds.add(params.getAppId());
					C2AppManager.requestMicroApp(
							appIds,
							params,
							null);
				}else {
					// The local package takes priority over the online address. The online address
					// is loaded as is, without any suffix, unlike in openMicroPage.
					if (FileUtils.checkFileExist(localPath)) {
						String host = C2ContainerVirtualDomainHelper
								.getInstance().queryMicroHost(appId, localPath);
						String url = getSuffixUrl(true, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
						params.setUrl(host + url);
						jump2WebView(params,jsCallbackTag);
					} else if (!TextUtils.isEmpty(onlineAddress)
							&& onlineAddress.startsWith("http")) {
						params.setUrl(onlineAddress);
						jump2WebView(params,jsCallbackTag);
					} else {
						// With neither local files nor an http address, the app is requested and
						// navigation waits for the listener: native page, web view, or routeError
						// on failure.
						ArrayList<String> appIds = new ArrayList<String>();
						appIds.add(params.getAppId());
						C2AppManager.requestMicroApp(
								appIds,
								params,
								new C2AppManager.IJumpToPageContainerListener() {

									@Override
									public void jump2NativePage(C2WebViewParams params, String msg) {
										jump2Native(params,callBack);
									}

									@Override
									public void jump2WebView(C2WebViewParams params, boolean isHttp, String msg) {
										C2RouterManager.jump2WebView(params,jsCallbackTag);
									}

									@Override
									public void onError() {
										if (callBack != null){
											callBack.routeError();
										}
									}
								});
					}
				}
				// Logged for every non-debug branch, even when navigation is still waiting on a
				// request.
				C2Event.event("open_micro_app");
			}
		} else {
			jump2WebView(params,jsCallbackTag);
		}
	}

	/**
	 * 微应用内的页面跳转
	 *
	 * @param params
	 * @param jsCallbackTag 传参用于回调通知
	 * @param callBack
	 */
	public static void openMicroPage(C2WebViewParams params, String jsCallbackTag,
									 final MicroRouteCallBack callBack) {
		// Same http and debug handling as openMicroApp; only the way the app is located differs
		// when neither applies.
		if (TextUtils.isEmpty(params.getUrl())
				|| !params.getUrl().startsWith("http")) {
			if (C2AppConstant.isDebug()
					&& !TextUtils.isEmpty(C2AppConstant.getDebugAddress())) {
				C2MicroStackBean microServerBean = C2AppStackManager
						.getInstance().getCurrentMicroApp();
				if (microServerBean != null) {
					params.setAppId(microServerBean.getAppId());
					params.setStartParam(microServerBean.getStartParam());
					params.setStartFile(microServerBean.getStartFile());
				}
				String suffix = getSuffixUrl(false, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
				String url = C2AppConstant.getDebugAddress()
						+ (suffix == null ? "" : suffix);
				params.setUrl(url);
				jump2WebView(params,jsCallbackTag);
			} else {
				//优先从栈中查询当前应用
				C2MicroStackBean microAppBean = C2AppStackManager.getInstance().getCurrentMicroApp();
				// A micro app already on the stack takes priority over the database, and its appId
				// and start settings overwrite those in params.
				if (microAppBean != null) {
					String localPath = microAppBean.getAppLocalPath();
					String appId = microAppBean.getAppId();
					String appServerPath = microAppBean.getAppServerPath();
					params.setAppId(microAppBean.getAppId());
					params.setStartParam(microAppBean.getStartParam());
					params.setStartFile(microAppBean.getStartFile());
					if (FileUtils.checkFileExist(localPath)) {
						String host = C2ContainerVirtualDomainHelper
								.getInstance().queryMicroHost(appId, localPath);
						String url = getSuffixUrl(true, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
						params.setUrl(host + url);
						jump2WebView(params, jsCallbackTag);
					} else if (!TextUtils.isEmpty(appServerPath) && appServerPath.startsWith("http")) {
						//服务器地址
						StringBuilder url = new StringBuilder();
						if (!TextUtils.isEmpty(appServerPath)) {
							url.append(appServerPath);
						}
						if (!TextUtils.isEmpty(params.getPath())) {
							// The server path is joined directly with "?#" and the page path,
							// without start file or start parameter. An empty path leaves the bare
							// server path.
							url.append( "?#" +  params.getPath());
						}
						params.setUrl(url.toString());
						jump2WebView(params, jsCallbackTag);
					} else {
						// Same deferred request as in openMicroApp: the listener chooses native,
						// web view or routeError.
						ArrayList<String> appIds = new ArrayList<String>();
						appIds.add(params.getAppId());
						C2AppManager.requestMicroApp(
								appIds,
								params,
								new C2AppManager.IJumpToPageContainerListener() {

									@Override
									public void jump2NativePage(C2WebViewParams params, String msg) {
										jump2Native(params,callBack);
									}

									@Override
									public void jump2WebView(C2WebViewParams params, boolean isHttp, String msg) {
										C2RouterManager.jump2WebView(params,jsCallbackTag);
									}

									@Override
									public void onError() {
										if (callBack != null){
											callBack.routeError();
										}
									}
								});
					}
				}else {
					// With no current micro app, lookup falls back to the stored record, as in
					// openMicroApp but without the type 6 native branch.
					String localPath = null;
					String appId = null;
					String onlineAddress = null;
					C2MicroAppBean bean = C2AppDbHelper.getInstance()
							.getMicroAppDao().queryByAppIdFirst(params
							.getAppId());
					if (bean != null) {
						localPath = bean.getLocalPath();
						appId = bean.getAppId();
						onlineAddress = bean.getOnlineAddress();
						if (bean.getType() == 5){
							onlineAddress = bean.getUrl();
						}
						params.setStartParam(bean.getStartParam());
						params.setStartFile(bean.getStartFile());
					}
					if (FileUtils.checkFileExist(localPath)) {
						String host = C2ContainerVirtualDomainHelper
								.getInstance().queryMicroHost(appId, localPath);
						String url = getSuffixUrl(true, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
						params.setUrl(host + url);
						jump2WebView(params,jsCallbackTag);
					} else if (!TextUtils.isEmpty(onlineAddress)
							&& onlineAddress.startsWith("http")) {
						//服务器地址
						StringBuilder url = new StringBuilder();
						url.append(onlineAddress);
						// Unlike openMicroApp, the non-local suffix is appended to the online
						// address. It is null when there is no url, path or start parameter, hence
						// the check.
						String suffix = getSuffixUrl(false, params.getUrl(), params.getPath(), params.getStartFile(), params.getStartParam());
						if (suffix != null) {
							url.append(suffix);
						}
						params.setUrl(url.toString());
						jump2WebView(params, jsCallbackTag);
					} else {
						ArrayList<String> appIds = new ArrayList<String>();
						appIds.add(params.getAppId());
						C2AppManager.requestMicroApp(
								appIds,
								params,
								new C2AppManager.IJumpToPageContainerListener() {

									@Override
									public void jump2NativePage(C2WebViewParams params, String msg) {
										jump2Native(params,callBack);
									}

									@Override
									public void jump2WebView(C2WebViewParams params, boolean isHttp, String msg) {
										C2RouterManager.jump2WebView(params,jsCallbackTag);
									}

									@Override
									public void onError() {
										if (callBack != null){
											callBack.routeError();
										}
									}
								});
					}
				}
			}
		} else {
			jump2WebView(params, jsCallbackTag);
		}
	}

	/**
	 * Final launch step used by the open methods; params must already hold the resolved url. The
	 * callback tag travels in the bundle under jsCallbackTag, and the whole params object goes in
	 * as webViewParams.
	 */
	public static void jump2WebView( C2WebViewParams params, String jsCallbackTag) {
		Bundle bundle = new Bundle();
		bundle.putString("url", params.getUrl());
		bundle.putString("appId", params.getAppId());
		bundle.putString("tag", "");
		bundle.putSerializable("webViewParams",params);
		bundle.putString("jsCallbackTag",jsCallbackTag);
		if (C2AbsRuntimePlugins.getInstance().getCustomWebAcClass() != null && C2AppStackManager.getInstance().currentActivity() != null) {
			Intent intent = new Intent(C2AppStackManager.getInstance().currentActivity(),C2AbsRuntimePlugins.getInstance().getCustomWebAcClass());
			intent.putExtras(bundle);
			C2AppStackManager.getInstance().currentActivity().startActivity(intent);
		}else {
			C2ARouterUtils.navigation("/micro/Container", bundle);
		}
		//是否关闭当前页面
		if (params.isClosePage()){
			C2AppStackManager.getInstance().popCurrentMicroApp();
		}
	}

	/**
	 * Looks up a fragment registered for the app and path. When none exists and a callback is
	 * given, routeError is reported and nothing is launched. Otherwise the native container
	 * receives appId, path and the params.
	 */
	public static void jump2Native(C2WebViewParams params, MicroRouteCallBack callBack){
		Fragment fragment = C2NativeFragmentStackPlugins.getInstance().getFragmentByAppId(params.getAppId(), params.getPath());
		if (fragment == null && callBack != null){
			callBack.routeError();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("appId", params.getAppId());
		bundle.putString("path", params.getPath());
		bundle.putSerializable("webViewParams",params);
		C2ARouterUtils.navigation("/native/NativeContainer",bundle);
	}

	/**
	 * Callback passed to the open methods. routeError is invoked when a native fragment is missing
	 * or a deferred app request fails.
	 */
	public interface MicroRouteCallBack{
		void routeSucess();
		void routeError();
	}

	/**
	 * 获取url拼接路径
	 *
	 * @param pageName    相对地址，非空时直接返回
	 * @param pageParam   页面路径参数，可为null
	 * @param startFile   启动文件
	 * @param startParams 进入微应用参数
	 * @param isLocal     是否为本地地址
	 * @return Url拼接字段
	 */
	public static String getSuffixUrl(boolean isLocal, String pageName, String pageParam,
									  String startFile, String startParams) {
		// A non-empty pageName is returned unchanged, so callers that pass an existing url skip
		// all suffix building.
		String str = pageName;
		if (TextUtils.isEmpty(pageName)) {
			// A local suffix starts with the start file, or index.html when none is set. A page
			// parameter then becomes "?#param"; otherwise start parameters are appended raw, or
			// "?#" when those are empty too. Example: no start file, no page, start params "?a=1"
			// give "/index.html?a=1".
			if (isLocal) {
				if (!TextUtils.isEmpty(startFile)) {
					StringBuilder url = new StringBuilder();
					url.append("/" + startFile);
					if (!TextUtils.isEmpty(pageParam)) {
						url.append("?#" + pageParam);
					} else if (TextUtils.isEmpty(startParams)) {
						url.append("?#");
					} else {
						url.append(startParams);
					}
					str = url.toString();
				} else {
					StringBuilder url = new StringBuilder();
					url.append("/" + "index.html");
					if (!TextUtils.isEmpty(pageParam)) {
						url.append("?#" + pageParam);
					} else if (TextUtils.isEmpty(startParams)) {
						url.append("?#");
					} else {
						url.append(startParams);
					}
					str = url.toString();
				}
			} else {
				// A non-local suffix has no file part: it is "?#" plus the page parameter, else
				// the start parameters, which may be null or empty.
				if (!TextUtils.isEmpty(pageParam)) {
					str =  "?#" + pageParam;
				} else {
					str = startParams;
				}
			}
		}
		return str;
	}

	/**
	 * 解析url参数
	 *
	 * @param routerPath
	 * @return
	 */
	public static HashMap<String, String> parseUrlParams(String routerPath) {
		HashMap<String, String> mapRequest = null;

		// Returns null for an empty path, for a path without '?', or for one whose '?' is the
		// first character, because mapRequest is only created when that index is above zero.
		if (TextUtils.isEmpty(routerPath)) {
			return null;
		}

		if (!routerPath.contains("?")) {
			return null;
		}
		try {
			if (routerPath.indexOf("?") > 0) {
				String[] arrSplit = routerPath.substring(
						routerPath.indexOf("?") + 1).split("&");
				mapRequest = new HashMap<String, String>(arrSplit.length);
				for (int i = 0; i < arrSplit.length; i++) {
					// Each pair is split on '=' and only the first two pieces are used, so "a=1=2"
					// stores "1". A pair with no value throws at index 1; the exception is caught
					// and the map filled so far is returned, e.g. "x?a=1&b" gives {a=1}.
					String[] arrSplitEqual = arrSplit[i].split("=");
					mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
				}
				C2Log.i("mapinfo=>>" + mapRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapRequest;
	}

	/**
	 * Builds a new bundle in which every value is converted to a string by formatValue. A null
	 * bundle gives null.
	 */
	public static Bundle formatBundle(Bundle bundle)
			throws UnsupportedEncodingException {
		if (bundle == null)
			return null;
		Bundle _bundle = new Bundle();
		for (String key : bundle.keySet()) {
			_bundle.putString(key, formatValue(bundle.get(key)));
		}
		return _bundle;
	}

	public static String formatValue(Object object)
			throws UnsupportedEncodingException {
		// Delegates to C2FragmentRoute, and the encoding exception it declares passes on to
		// callers.
		return C2FragmentRoute.formatValue(object);
	}


	/**
	 * This and the typed argument readers below all delegate to C2FragmentRoute with the same
	 * fragment and key.
	 */
	public static <T> T getArgumentTypeValue(Fragment fragment, String key,
											 Class<T> clazz) throws UnsupportedEncodingException {
		return C2FragmentRoute.getArgumentTypeValue(fragment, key, clazz);
	}

	public static String getArgumentStringValue(Fragment fragment, String key) {
		return C2FragmentRoute.getArgumentStringValue(fragment, key);
	}

	public static long getArgumentLongValue(Fragment fragment, String key) {
		return C2FragmentRoute.getArgumentLongValue(fragment, key);
	}

	public static int getArgumentIntValue(Fragment fragment, String key) {
		return C2FragmentRoute.getArgumentIntValue(fragment, key);
	}

	public static float getArgumentFloatValue(Fragment fragment, String key) {
		return C2FragmentRoute.getArgumentFloatValue(fragment, key);
	}

	public static double getArgumentDoubleValue(Fragment fragment, String key) {
		return C2FragmentRoute.getArgumentDoubleValue(fragment, key);
	}

	/**
	 * Overload taking a reflection Type, for generic target types that a Class cannot express.
	 * Unlike the Class overload, it declares no checked exception.
	 */
	public static <T> T getArgumentTypeValue(Fragment fragment, String key,
											 Type type) {
		return C2FragmentRoute.getArgumentTypeValue(fragment, key, type);
	}
}
