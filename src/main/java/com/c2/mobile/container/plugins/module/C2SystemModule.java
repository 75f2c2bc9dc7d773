/*
 * Exposes a JS bridge module named "system". Its annotated methods take a parameter map whose
 * optional onSuccess and onFail callbacks receive the results. Most methods read local state, such
 * as app and device info, the micro-app list or the persisted font size, and answer synchronously.
 * configuration and request go through the container net factories and answer from an asynchronous
 * callback. The request path builds a URL against the gateway, picks a factory by comparing hosts
 * with the runtime base URL, and passes the response to convertResponse, which Base64-encodes the
 * body and keeps two headers. The font size is shared through the persistent key "fontSize", which
 * setSystemFontSize writes and getSystemFontSize reads.
 */
package com.c2.mobile.container.plugins.module;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.container.bean.C2ConfigurationBean;
import com.c2.mobile.container.bean.C2CustomAppInfo;
import com.c2.mobile.container.bean.C2FontSizeBean;
import com.c2.mobile.container.bean.C2JsHeadersBean;
import com.c2.mobile.container.bean.C2JsResponseBean;
import com.c2.mobile.container.bean.C2ListConfigValue;
import com.c2.mobile.container.bean.C2ListDifferenceConfigValue;
import com.c2.mobile.container.bean.C2MicroAppInfo;
import com.c2.mobile.container.bean.C2ToolBarItemBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArray;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.net.C2ContainerNetFactory;
import com.c2.mobile.container.net.C2MobileContainerNetFactory;
import com.c2.mobile.container.net.C2ThirdContainerNetFactory;
import com.c2.mobile.core.application.C2ApplicationWrapper;
import com.c2.mobile.core.encryption.C2Base64;
import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.app.C2AppManager;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.constant.C2RuntimeSpConstant;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.net.base.C2Method;
import com.c2.mobile.runtime.net.base.C2MethodInvoke;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.net.base.C2RuntimeHybridRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Each bridge method takes the JS parameter map first and, where needed, a C2JsBridgeAdditional
 * that supplies the Android context and the calling app id.
 */
public class C2SystemModule extends C2AbsJsModule {

    /**
     * tag info
     */
    public static final String TAG = "C2SystemModule";

    @Override
    public String getModuleName() {
        return "system";
    }

    @C2JsBridgeMethod
    public void configuration(C2JsBridgeMap param, C2JsBridgeAdditional additional) {
        String method = "获取配置项 configuration";
        Log.i(TAG, method + " called");
        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");
        final String configKey = param.getString("configKey");

        // Query for the difference-config endpoint: platform is fixed to "1", deviceType is "2" on
        // a pad and "1" otherwise, and orgId is read from the persistent store.
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("clientId", C2AppConstant.ClientId);
        queryParams.put("appId", C2AppConstant.AppId);
        queryParams.put("platform", "1");
        queryParams.put("deviceType", C2DeviceUtils.isPad(additional.getmContext()) ? "2" : "1");
        queryParams.put("orgId", C2PersistentLoader.getInstance().getString(C2RuntimeSpConstant.ORG_ID));
        C2MobileContainerNetFactory.
                request("/mams/api/differenceConfigs",
                        C2MethodInvoke.invoke("get"))
                .setQueryParams(queryParams)
                .execute(new C2RuntimeCallBack<List<C2ConfigurationBean>>() {
                    @Override
                    public void onError(String code, String error) {
                        super.onError(code, error);
                        C2Log.e("获取配置项接口 /differenceConfigs 请求失败：code = " + code + " error = " + error);
                        if (onFail != null) {
                            onFail.apply(C2ErrorUtil.getErrorInfo(code, error));
                        }
                    }

                    @Override
                    public void onSuccess(String code, List<C2ConfigurationBean> appInfos, Map<String, List<String>> headers) {
                        // A null or empty list sends no callback at all. Each entry whose
                        // configKey equals the requested key makes its own onSuccess call, so two
                        // matching entries produce two callbacks.
                        if (appInfos != null && appInfos.size() > 0) {
                            C2Log.i("获取配置项接口 /differenceConfigs 请求成功：code = " + code);
                            for (int i = 0; i < appInfos.size(); i++) {
                                if (configKey.equals(appInfos.get(i).configKey))
                                    getConfigurationResponse(appInfos.get(i), onSuccess);
                            }
                        }
                    }
                });
    }

    /**
     * Copies only the value of each difference value into a new C2ListConfigValue, in order, and
     * hands the list to callback; for example, values "a" and "b" reach JS as two entries in that
     * order. A null bean or an empty value list sends nothing.
     */
    private void getConfigurationResponse(C2ConfigurationBean configurationBean, C2JsBridgeCallback callback) {
        if (null != configurationBean) {
            List<C2ListDifferenceConfigValue> listDifferenceConfigValue = configurationBean.listDifferenceConfigValue;
            if (listDifferenceConfigValue != null && listDifferenceConfigValue.size() > 0) {
                List<C2ListConfigValue> listConfigValue = new ArrayList<>();
                for (int i = 0; i < configurationBean.listDifferenceConfigValue.size(); i++) {
                    C2ListConfigValue configValue = new C2ListConfigValue();
                    configValue.setValue(configurationBean.listDifferenceConfigValue.get(i).value);
                    C2Log.i("获取配置项回调js value = " + configurationBean.listDifferenceConfigValue.get(i).value);
                    listConfigValue.add(configValue);
                }
                C2Log.i("获取配置项回调js");
                callback.apply(listConfigValue);
            }
        }
    }

    @C2JsBridgeMethod
    public void customToolBar(C2JsBridgeMap param) {
        String backgroundColor = param.getString("backgroundColor");
        C2JsBridgeArray jsonArray = param.getJsBridgeArray("items");
        // Each array entry becomes a toolbar bean of type 2 that carries the entry's id and icon
        // strings; an absent or empty items array builds no list.
        if (jsonArray != null && jsonArray.size() > 0) {
            ArrayList<C2ToolBarItemBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                C2JsBridgeMap jsonItem = jsonArray.getMap(i);
                String id = jsonItem.getString("id");
                String icon = jsonItem.getString("icon");

                C2ToolBarItemBean item = new C2ToolBarItemBean();
                item.setType(2);
                item.setId(id);
                item.setIcon(icon);
                list.add(item);
            }
        }

        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");
    }

    /**
     * 获取当前所运行 APP 的信息
     */
    @C2JsBridgeMethod
    public void getAppInfo(C2JsBridgeMap param, C2JsBridgeAdditional additional) {
        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");

        // Info is only sent when both onSuccess and a context are present; otherwise the call ends
        // without any callback, since onFail has no path here.
        if (onSuccess != null && additional.getmContext() != null) {
            C2CustomAppInfo c2AppInfo = new C2CustomAppInfo();
            c2AppInfo.setAppVersion(C2SystemUtils.getVersionName(additional.getmContext()));
            c2AppInfo.setDeviceModel(C2SystemUtils.getSystemModel());
            c2AppInfo.setSystemVersion(C2SystemUtils.getSystemVersion());
            c2AppInfo.setPlatform("Android");
            c2AppInfo.setAppName(C2SystemUtils.getAppName(additional.getmContext()));
            c2AppInfo.setDeviceId(C2DeviceUtils.getDeviceId(additional.getmContext()));
            c2AppInfo.setDeviceBrand(C2SystemUtils.getDeviceBrand());

            onSuccess.apply(c2AppInfo);
        }
    }

    @C2JsBridgeMethod
    public void getMicroAppsInfo(C2JsBridgeMap param) {
        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");
        // Only a null array counts as failure, with code "0"; an empty array is still wrapped and
        // sent to onSuccess.
        JSONArray array = C2AppManager.getMicroAppInfo();


        if (array != null) {
            if (onSuccess != null) {
                C2MicroAppInfo c2MicroAppInfo = new C2MicroAppInfo();
                c2MicroAppInfo.apps = array;

                onSuccess.apply(c2MicroAppInfo);
            }
        } else {
            if (onFail != null) {
                onFail.apply(C2ErrorUtil.getErrorInfo("0", "getMicroAppsInfo not have MicroAppInfo"));
            }
        }
    }

    @C2JsBridgeMethod
    public void getSystemFontSize(C2JsBridgeMap param) {
        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");
        // A stored value of zero or below reports 16 instead, so a stored 0 or -2 gives 16, while
        // a stored 18 is reported as 18.
        int fontSize = C2PersistentLoader.getInstance().getInt("fontSize");
        if (fontSize <= 0) {
            fontSize = 16;
        }
        C2FontSizeBean param2 = new C2FontSizeBean();
        param2.fontSize = fontSize;
        if (onSuccess != null) {
            onSuccess.apply(param2);
        }

    }

    @C2JsBridgeMethod
    public void reportLogConfig(C2JsBridgeMap param, C2JsBridgeAdditional additional) {
        String eventId = param.getString("eventId");
        String content = param.getString("content");
        // Event attributes are "aid", the calling app's id, and "co", the raw content string, both
        // sent under the caller's eventId.
        HashMap<String, String> attr = new HashMap<>(1);
        attr.put("aid", additional.getAppId());
        attr.put("co", content);

        C2Event.event(eventId, attr);
    }

    @C2JsBridgeMethod
    public void request(C2JsBridgeMap param) {
        final String requestMethod = param.getString("requestMethod");
        final String url = param.getString("url");
        final C2JsBridgeMap queryParamsMap = param.getJsBridgeMap("queryParams");
        // bodyParams may be a map, an array or a string; any other type leaves requestParams null,
        // so no body is set on the request.
        Object requestParams = null;
        if (param.get("bodyParams") != null) {
            if (param.get("bodyParams") instanceof C2JsBridgeMap) {
                requestParams = getJsonMap(param.getJsBridgeMap("bodyParams"));
            } else if (param.get("bodyParams") instanceof C2JsBridgeArray) {
                C2JsBridgeArray bodyParamArray = param.getJsBridgeArray("bodyParams");
                ArrayList<Map> mapList = new ArrayList<Map>();
                ArrayList<String> stringList = new ArrayList<String>();
                if (bodyParamArray != null && bodyParamArray.size() > 0) {
                    for (int i = 0; i < bodyParamArray.size(); i++) {
                        Object params2 = bodyParamArray.get(i);
                        if (params2 instanceof C2JsBridgeMap) {
                            mapList.add(getMap((C2JsBridgeMap) params2));
                        } else if (params2 instanceof String) {
                            stringList.add((String) params2);
                        }
                    }
                }

                // Map elements take precedence over strings, so a mixed array such as [{a:1}, "x"]
                // sends only the map list. An array that has neither kind becomes an empty-string
                // body.
                if (mapList.size() != 0) requestParams = mapList;
                else if (stringList.size() != 0) requestParams = stringList;
                else requestParams = "";

            } else if (param.get("bodyParams") instanceof String) {
                requestParams = param.get("bodyParams");
            }
        }

        final C2JsBridgeMap headersMap = param.getJsBridgeMap("headers");
        final C2JsBridgeCallback onSuccessCallback = param.getCallback("onSuccess");
        final C2JsBridgeCallback onFailCallback = param.getCallback("onFail");
        C2Method method = C2MethodInvoke.invoke(requestMethod);

        // The request is only built when requestMethod and url are non-empty and the method name
        // resolves to a C2Method; otherwise neither callback fires.
        if (!TextUtils.isEmpty(requestMethod) &
                !TextUtils.isEmpty(url) && method != null) {
            Map queryParams = getMap(queryParamsMap);
            // Each header value is cast to String, so JS callers are expected to pass
            // string-valued headers.
            Map headers = new HashMap<>();
            if (headersMap != null) {
                Set<String> keys = headersMap.keySet();
                for (String key : keys) {
                    headers.put(key, (String) headersMap.get(key));
                }
            }
            // Host of the runtime base URL, left empty if reading it throws. It decides below
            // whether an absolute URL points at the runtime's own server.
            String host = "";
            try {
                Uri uri = Uri.parse(C2AbsRuntimeManager.getInstance().getC2RuntimeConfig().getBaseUrl());
                host = uri.getHost();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            String UrlString = "";
            // Absolute URLs pass through unchanged, and relative ones are joined to the gateway
            // URL. For a leading "/", trailing slashes are stripped from the gateway first, so a
            // gateway ending in "/" and "/api/x" join with exactly one slash. Without a leading
            // slash, "/" is inserted between the gateway and the path.
            if (url.startsWith("http")) {
                UrlString = url;
            } else {
                if (url.startsWith("/")) {
                    // the gateway's address ends with '/'
                    UrlString = C2ApplicationWrapper.getGateWayUrl().replaceAll("/+$", "") + url;
                } else {
                    UrlString = C2ApplicationWrapper.getGateWayUrl() + "/" + url;
                }
            }
            C2RuntimeHybridRequest c2RuntimeRequest;
            // Absolute URLs on a different host use the third-party factory. Relative URLs, and
            // absolute ones on the base URL's host, use the container factory. An empty base host
            // makes every absolute URL third-party.
            if (url.startsWith("http") && !isSameHost(url, host)) {
                c2RuntimeRequest = C2ThirdContainerNetFactory.request(UrlString, method);
            } else {
                c2RuntimeRequest = C2ContainerNetFactory.request(UrlString, method);
            }
            if (queryParams != null) {
                c2RuntimeRequest.setQueryParams(queryParams);
            }
            if (requestParams != null) {
                c2RuntimeRequest.setBodyParams(requestParams);
            }
            c2RuntimeRequest.setHeader(headers);
            c2RuntimeRequest.execute(new C2RuntimeCallBack<String>() {
                                         @Override
                                         public void onSuccess(String code, String request_onSuccess, Map headers) {
                                             try {
                                                 C2Log.d("request " + requestMethod + " onSuccess");
                                                 // The response code string is parsed as the integer
                                                 // status, and convertResponse Base64-encodes the
                                                 // body before it reaches JS.
                                                 C2JsResponseBean responseBean = convertResponse(Integer.parseInt(code), request_onSuccess, headers);
                                                 if (onSuccessCallback != null) {
                                                     onSuccessCallback.apply(responseBean);
                                                 }
                                             } catch (IOException e) {
                                                 e.printStackTrace();
                                             }
                                         }

                                         @Override
                                         public void onError(String code, String error) {
                                             super.onError(code, error);
                                             C2Log.e("request GET onError code = " + code + " error = " + error);
                                             if (onFailCallback != null) {
                                                 // Failures here use the third-service error format
                                                 // rather than the getErrorInfo shape used by the
                                                 // other methods.
                                                 onFailCallback.apply(C2ErrorUtil.getThirdServiceErrorInfo(code, error));
                                             }
                                         }
                                     }
            );
        }
    }

    /**
     * Compares hosts case-insensitively. An empty base host always counts as different, which
     * routes such absolute URLs to the third-party factory.
     */
    private static boolean isSameHost(String url, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String urlHost = Uri.parse(url).getHost();
        return host.equalsIgnoreCase(urlHost);
    }

    /**
     * Response解析类，Response的body直接用Base64进行处理
     *
     * @param statusCode 状态码
     * @param result     网络接口返回的数据
     * @param headers    响应头
     */
    private C2JsResponseBean convertResponse(int statusCode, String result, Map headers) throws IOException {
        C2Log.i("Request convertResponse:  " + result);

        String requResult = null;
        // A null or empty body becomes a null body in the bean rather than an encoded empty
        // string.
        if (TextUtils.isEmpty(result)) {
            requResult = null;
        } else {
            requResult = C2Base64.encodeBase64(result);
        }


        C2JsResponseBean responsBean = new C2JsResponseBean();
        responsBean.setCode(statusCode);
        C2JsHeadersBean headersBean = new C2JsHeadersBean();
        // Only Content-Length and Content-Type are copied, matched case-insensitively. When a
        // header has several values the last one wins, so Content-Length ["10","12"] stores 12.
        if (headers != null && headers.size() > 0) {
            Set entries = headers.entrySet();
            if (entries != null) {
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    List<String> values = (List) entry.getValue();
                    if ("Content-Length".equalsIgnoreCase(key)) {
                        for (String value : values) {
                            headersBean.setContentLength(Integer.parseInt(value));
                        }
                    } else if ("Content-Type".equalsIgnoreCase(key)) {
                        for (String value : values) {
                            headersBean.setContentType(value);
                        }
                    }
                }
            }

        }
        responsBean.setHeaders(headersBean);
        responsBean.setBody(requResult);
        return responsBean;
    }

    @C2JsBridgeMethod
    public void setSystemFontSize(C2JsBridgeMap param) {
        int fontSize = param.getInt("fontSize");
        C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        C2JsBridgeCallback onFail = param.getCallback("onFail");
        // Stores the value that getSystemFontSize reads back, which reports a zero or negative
        // value as 16. onSuccess is called with no arguments.
        C2PersistentLoader.getInstance().put("fontSize", fontSize);
        if (onSuccess != null) {
            onSuccess.apply();
        }

    }

}
