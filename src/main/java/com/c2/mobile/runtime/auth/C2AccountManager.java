package com.c2.mobile.runtime.auth;

import android.app.Dialog;
import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.core.encryption.C2CodeType;
import com.c2.mobile.core.encryption.C2Encryption;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2DeviceBean;
import com.c2.mobile.runtime.bean.C2ErrorBean;
import com.c2.mobile.runtime.bean.C2LoginBean;
import com.c2.mobile.runtime.bean.C2LoginParamsBean;
import com.c2.mobile.runtime.bean.C2LoginV2Bean;
import com.c2.mobile.runtime.bean.C2OfflineBean;
import com.c2.mobile.runtime.bean.C2OrgBean;
import com.c2.mobile.runtime.bean.C2OrgTokenBean;
import com.c2.mobile.runtime.bean.C2RegisterBean;
import com.c2.mobile.runtime.bean.C2TokenBean;
import com.c2.mobile.runtime.bean.C2UserInfo;
import com.c2.mobile.runtime.cachemanager.C2UserStorageDaoImpl;
import com.c2.mobile.runtime.config.C2ConfigManager;
import com.c2.mobile.runtime.instance.C2AbsRuntimeManager;
import com.c2.mobile.runtime.instance.C2OfflineDialogManager;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.c2.mobile.runtime.plugins.C2AbsRuntimePlugins;
import com.c2.mobile.runtime.stack.C2AppStackManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import kotlin.jvm.functions.Function1;

public class C2AccountManager {

    /**
     * 构造器
     */
    public C2AccountManager() {
    }

    /**
     * 单例模式
     *
     * @return C2AccountManager
     */
    public static C2AccountManager getInstance() {
        return SingletonHolder.instance;
    }

    //-------------------------------------------------------------------
    //账户管理器内部接口
    //-------------------------------------------------------------------

    //登陆回调接口
    public interface OnLoginListener {
        void onLoginFail(String errorCode, String error);

        void onLoginSuccess(C2LoginBean bean);
    }

    //登陆回调接口(新接口用)
    public interface OnLoginV2Listener {
        void onLoginV2Fail(String errorCode, String error);

        void onLoginV2Success(String authCode);
    }

    //注册回调接口
    public interface OnRegisterListener {
        void onRegisterFail(String errorCode, String error);

        void onRegisterSuccess(C2RegisterBean bean);
    }

    //更新用户信息回调接口
    public interface OnUpdateUserListener {
        void onUpdateUserFail(String errorCode, String error);

        void onUpdateUserSucess(C2UserInfo bean);
    }

    //组织返回接口
    public interface OnOrgListener {
        void onError(String code, String msg);

        void onResult(List<C2OrgBean> list);
    }

    //组织返回Token接口
    public interface OnOrgTokenListener {
        void onError(String code, String msg);

        void onSuccess();
    }

    //登出回调接口
    public interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFail();
    }

    //刷新Token回调接口
    public interface OnRefreshTokenListener {

        //刷新成功
        void onRefreshTokenSuccess();

        //刷新失败
        void onRefreshTokenFail();

        void onTokenInvalid();

        void onDeviceOffLine();
    }

    //-------------------------------------------------------------------
    //账户管理器内部类
    //-------------------------------------------------------------------

    /**
     * 静态内部类实现单例
     */
    public static class SingletonHolder {
        public static C2AccountManager instance = new C2AccountManager();
    }

    //-------------------------------------------------------------------
    //账户管理器内部变量
    //-------------------------------------------------------------------

    public String offlineTime;
    public String deviceModel;
    public Timer refreshTimer;

    //-------------------------------------------------------------------
    //账户管理器接口
    //-------------------------------------------------------------------

    /**
     * 登陆
     *
     * @param loginBean 登陆账号密码
     * @param listener  登陆回调接口
     */
    public void login(final C2LoginParamsBean loginBean, OnLoginListener listener) {
        //登录密码加密
        String appSecretKey = "1234567812345678";
        if (C2AbsRuntimeManager.getInstance().c2RuntimeConfig != null) {
            appSecretKey = C2AbsRuntimeManager.getInstance().c2RuntimeConfig.getAppSecretKey();
        }

        Map<String, Object> params = new HashMap<>();
        //type类型
        params.put("type", loginBean.getType());
        //用户名
        params.put("username", loginBean.getUsername());
        //验证码
        params.put("imageCode", loginBean.getImageCode());
        if ("SMSCode".equals(loginBean.getType())) {
            //动态密码
            params.put("SMSCode", loginBean.getPassword());
        } else {
            //用户密码
            try {
                params.put("password", C2Encryption.encode(C2CodeType.AES, loginBean.getPassword(), appSecretKey, appSecretKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //CA用户信息
        params.put("caData", loginBean.getCaData());
        //CA证书信息
        params.put("caCert", loginBean.getCaCert());
        //CA签名
        params.put("caSign", loginBean.getCaSign());
        //控制字段
        params.put("userCode", loginBean.getUserCode());
        C2RuntimeNet.post("/mams/api/auth/login")
                .setBodyParams(params)
                .execute(new C2RuntimeCallBack<C2LoginBean>() {

                    @Override
                    public void onError(String errorCode, String error) {
                        super.onError(errorCode, error);
                        if (listener != null) {
                            listener.onLoginFail(errorCode, error);
                        }
                    }

                    @Override
                    public void onSuccess(String statusCode, C2LoginBean data, Map<String, List<String>> headers) {
                        C2LoginBean loginBean = data;
                        if (loginBean != null) {
                            if (getUserInfo() != null
                                    && !TextUtils.isEmpty(getUserInfo().getUserId())
                                    && !getUserInfo().getUserId().equals(loginBean.getUserId())) {
                                //切换了用户
                                C2Log.d("[-------------------------------------------------------------------\n" +
                                        "===> runtime 新用户登录，发出登出事件，告知上层业务，登出老用户的相关信息\n" +
                                        "    -------------------------------------------------------------------]");
                                C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_USERINFO_UPDATE ");
                            }
                            //保存access_token和refresh_token
                            C2UserStorageDaoImpl.getInstance().saveAuthToken(loginBean.getToken());
                            C2UserStorageDaoImpl.getInstance().saveRefreshAuthToken(loginBean.getRefreshToken());
                            C2PersistentLoader.getInstance().put("c2_authorization_token", loginBean.getToken());
                            C2PersistentLoader.getInstance().put("refreshToken", loginBean.getRefreshToken());
                            C2PersistentLoader.getInstance().put("username", loginBean.getUser().getUsername());
                            C2PersistentLoader.getInstance().put("nickname", loginBean.getUser().getNickname());
                            C2PersistentLoader.getInstance().put("email", loginBean.getUser().getEmail());
                            C2PersistentLoader.getInstance().put("expires", loginBean.getExpires());
                            C2PersistentLoader.getInstance().put("refreshExpires", loginBean.getRefreshExpires());
                            C2PersistentLoader.getInstance().put("tokenTime", System.currentTimeMillis());
                            //保存用户信息
                            C2UserInfo user = loginBean.getUser();
                            user.setOrgId(C2PersistentLoader.getInstance().getString("ORG_ID"));
                            C2PersistentLoader.getInstance().put("userInfo", new Gson().toJson(user));
                            //回调使用者
                            if (loginBean != null && listener != null) {
                                listener.onLoginSuccess(loginBean);
                            }
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> runtime 分发登录事件\n" +
                                    "    -------------------------------------------------------------------]");
                            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_LOGIN");
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> 登录成功 开启轮询刷新token\n" +
                                    "    -------------------------------------------------------------------]");
                            scheduleTokenRefresh(C2AccountManager.this);
                        } else {
                            if (listener != null) {
                                listener.onLoginFail("0", "登录失败");
                            }
                        }
                    }
                });
    }

    /**
     * 登陆(新接口用)
     *
     * @param loginBean 登陆账号密码
     * @param listener  登陆回调接口
     */
    public void loginV2(final C2LoginParamsBean loginBean, OnLoginV2Listener listener) {
        //登录密码加密
        String appSecretKey = "1234567812345678";
        if (C2AbsRuntimeManager.getInstance().c2RuntimeConfig != null) {
            appSecretKey = C2AbsRuntimeManager.getInstance().c2RuntimeConfig.getAppSecretKey();
        }

        Map<String, Object> params = new HashMap<>();
        //type类型
        params.put("type", loginBean.getType());
        //用户名
        params.put("username", loginBean.getUsername());
        //验证码
        params.put("imageCode", loginBean.getImageCode());
        if ("SMSCode".equals(loginBean.getType())) {
            //动态密码
            params.put("SMSCode", loginBean.getPassword());
        } else {
            //用户密码
            try {
                params.put("password", C2Encryption.encode(C2CodeType.AES, loginBean.getPassword(), appSecretKey, appSecretKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //CA用户信息
        params.put("caData", loginBean.getCaData());
        //CA证书信息
        params.put("caCert", loginBean.getCaCert());
        //CA签名
        params.put("caSign", loginBean.getCaSign());
        //控制字段
        params.put("userCode", loginBean.getUserCode());
        //设备信息
        String device = "";
        if (TextUtils.isEmpty(device)) {
            C2DeviceBean c2DeviceBean = new C2DeviceBean();
            c2DeviceBean.setDeviceType("PHONE");
            c2DeviceBean.setManufacturers("");
            c2DeviceBean.setModel("");
            c2DeviceBean.setPlatType("android");
            c2DeviceBean.setSysVersion("");
            c2DeviceBean.setTagCode("");
            params.put("device", c2DeviceBean);
        }

        C2RuntimeNet.post("/mams/api/auth/loginV2")
                .setBodyParams(params)
                .execute(new C2RuntimeCallBack<C2LoginV2Bean>() {

                    @Override
                    public void onError(String errorCode, String error) {
                        super.onError(errorCode, error);
                        if (listener != null) {
                            listener.onLoginV2Fail(errorCode, error);
                        }
                    }

                    @Override
                    public void onSuccess(String statusCode, C2LoginV2Bean data, Map<String, List<String>> headers) {
                        C2LoginV2Bean loginBean = data;
                        if (loginBean != null) {
                            //保存登录
                            C2PersistentLoader.getInstance().put("AUTH_CODE", loginBean.getAuthCode());
                            //绑定用户，设备Token绑定用户
                            if (!TextUtils.isEmpty(loginBean.getDeviceToken())) {
                                C2Log.d("登录返回设备token:" + loginBean.getDeviceToken());
                                registerDevice();
                            }
                            //回调使用者
                            if (loginBean != null && listener != null) {
                                listener.onLoginV2Success(loginBean.getAuthCode());
                            }
                        }
                    }
                });
    }

    /**
     * 登出
     *
     * @param listener 登出回调接口
     */
    public void logout(boolean isClear, OnLogoutListener listener) {
        C2RuntimeNet.post("/mams/api/auth/logout")
                .execute(new C2RuntimeCallBack<String>() {
                    @Override
                    public void onSuccess(String statusCode, String data, Map<String, List<String>> headers) {
                        C2Log.e("logout onSuccess code = " + statusCode);
                        if (isClear) {
                            C2UserStorageDaoImpl.getInstance().clearAll();
                            C2PersistentLoader.getInstance().remove("userInfo");
                        }
                        notifyLogout(C2AccountManager.this, listener);
                    }

                    @Override
                    public void onError(String statusCode, String error) {
                        C2Log.e("logout onError code = " + statusCode + " error = " + error);
                        super.onError(statusCode, error);
                        try {
                            Gson gson = new Gson();
                            C2ErrorBean errorBean = gson.fromJson(error, C2ErrorBean.class);
                            if (errorBean != null && "A0250".equals(errorBean.getErrorCode())) {
                                C2Log.e("refreshToken LOGOUT_INVALID 登出过期");
                                notifyLogout(C2AccountManager.this, listener);
                            } else if (listener != null) {
                                listener.onLogoutFail();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onLogoutFail();
                            }
                        }
                    }
                });
    }

    /**
     * 强制退出登录[只针对被顶下线情况]
     *
     * @param isClear  未使用
     * @param listener 监听
     */
    public void logoutForOnly(boolean isClear, OnLogoutListener listener) {
        C2RuntimeNet.post("/mams/api/auth/logout")
                .execute(new C2RuntimeCallBack<String>() {
                    @Override
                    public void onSuccess(String statusCode, String data, Map<String, List<String>> headers) {
                        C2Log.e("logout onSuccess code = " + statusCode);
                        if (listener != null) {
                            listener.onLogoutSuccess();
                        }
                    }

                    @Override
                    public void onError(String statusCode, String error) {
                        C2Log.e("logout onError code = " + statusCode + " error = " + error);
                        super.onError(statusCode, error);
                        if (listener != null) {
                            listener.onLogoutFail();
                        }
                    }
                });
    }

    /**
     * 注册
     *
     * @param username 用户名
     * @param code     验证码
     * @param phone    手机号码
     * @param password 密码
     * @param listener 注册回调接口
     */
    public void register(String username, String code, String phone, String password, OnRegisterListener listener) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("username", username);
        params.put("verifyCode", code);
        params.put("phone", phone);
        try {
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        C2RuntimeNet.post("/mams/api/register")
                .setBodyParams(params)
                .execute(new C2RuntimeCallBack<C2RegisterBean>() {

                    @Override
                    public void onError(String errorCode, String error) {
                        super.onError(errorCode, error);
                        if (listener != null) {
                            listener.onRegisterFail(errorCode, error);
                        }
                    }

                    @Override
                    public void onSuccess(String statusCode, C2RegisterBean data, Map<String, List<String>> headers) {
                        C2RegisterBean bean = data;
                        if (bean != null) {
                            //回调使用者
                            if (listener != null) {
                                listener.onRegisterSuccess(bean);
                            }
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> runtime 分发注册用户成功事件\n" +
                                    "    -------------------------------------------------------------------]");
                            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_REGISTER");
                        } else {
                            if (listener != null) {
                                listener.onRegisterFail("0", "注册失败");
                            }
                        }
                    }
                });
    }

    /**
     * 刷新Token
     *
     * @param refreshToken 刷新凭证
     * @param listener     token刷新回调接口
     */
    public void refreshToken(String refreshToken, OnRefreshTokenListener listener) {
        Objects.requireNonNull(listener);
        Map<String, Object> params = new HashMap<>();
        params.put("refreshToken", C2PersistentLoader.getInstance().getString("refreshToken"));

        C2RuntimeNet.get("/mams/api/auth/refresh")
                .setQueryParams(params)
                .execute(new C2RuntimeCallBack<C2TokenBean>() {
                    @Override
                    public void onError(String statusCode, String error) {
                        super.onError(statusCode, error);
                        C2Log.e("refreshToken onError code = " + statusCode + " error = " + error);
                        try {
                            Gson gson = new Gson();
                            C2ErrorBean errorBean = gson.fromJson(error, C2ErrorBean.class);
                            if (errorBean == null) {
                                listener.onRefreshTokenFail();
                                return;
                            }
                            if ("A0230".equals(errorBean.getErrorCode())) {
                                C2Log.e("refreshToken LOGIN_INVALID 登录过期");
                                listener.onTokenInvalid();
                                return;
                            } else if ("A1013".equals(errorBean.getErrorCode())) {
                                C2Log.e("refreshToken DEVICE_OFFLINE 设备被踢下线");
                            } else {
                                listener.onRefreshTokenFail();
                                return;
                            }
                        } catch (JsonSyntaxException e) {
                            listener.onRefreshTokenFail();
                            e.printStackTrace();
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            C2ErrorBean errorBean = gson.fromJson(error, C2ErrorBean.class);
                            //设备下线
                            C2OfflineBean offlineBean = gson.fromJson(errorBean.getErrorMessage(), C2OfflineBean.class);
                            offlineTime = offlineBean.getLoginTime();
                            deviceModel = offlineBean.getDeviceModel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            //设备下线
                            listener.onDeviceOffLine();
                        } catch (JsonSyntaxException e) {
                            listener.onRefreshTokenFail();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String statusCode, C2TokenBean data, Map<String, List<String>> headers) {
                        C2TokenBean bean = data;
                        C2Log.i("refreshToken onSuccess");
                        if (bean != null) {
                            //保存到本地
                            C2UserStorageDaoImpl.getInstance().saveAuthToken(bean.getAccessToken());
                            C2UserStorageDaoImpl.getInstance().saveRefreshAuthToken(bean.getRefreshToken());
                            C2PersistentLoader.getInstance().put("c2_authorization_token", bean.getAccessToken());
                            C2PersistentLoader.getInstance().put("refreshToken", bean.getRefreshToken());
                            C2PersistentLoader.getInstance().put("expires", bean.getExpires());
                            C2PersistentLoader.getInstance().put("refreshExpires", bean.getRefreshExpires());
                            C2PersistentLoader.getInstance().put("tokenTime", System.currentTimeMillis());
                            listener.onRefreshTokenSuccess();

                            // 成功后继续调度下次刷新
                            scheduleTokenRefresh(C2AccountManager.this);
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> 刷新token成功 开启轮询刷新token\n" +
                                    "    -------------------------------------------------------------------]");
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> runtime 分发token更新事件\n" +
                                    "    -------------------------------------------------------------------]");
                            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_REFRESH_TOKEN");
                        }
                    }
                });
    }

    /**
     * 检查刷新token是否有效性
     */
    public void refreshCheckToken() {
        C2ConfigManager.C2ConfigModel config = C2ConfigManager.getInstance().getAppConfig();
        if (config != null && !config.isAnonymousUse()) {
            Map<String, Object> params = new HashMap<>();
            params.put("refreshToken", C2PersistentLoader.getInstance().getString("refreshToken"));

            C2RuntimeNet.get("/mams/api/auth/checkRefreshToken")
                    .setQueryParams(params)
                    .execute(new C2RuntimeCallBack<C2TokenBean>() {
                        @Override
                        public void onError(String statusCode, String error) {
                            super.onError(statusCode, error);
                            C2Log.e("检查用户刷新凭证有效性 onError code = " + statusCode + " error = " + error);
                            try {
                                Gson gson = new Gson();
                                C2ErrorBean errorBean = gson.fromJson(error, C2ErrorBean.class);
                                if (errorBean == null) {
                                    return;
                                }
                                if ("A1013".equals(errorBean.getErrorCode())) {
                                    try {
                                        Gson gson1 = new Gson();
                                        //设备下线
                                        C2OfflineBean offlineBean = gson1.fromJson(errorBean.getErrorMessage(), C2OfflineBean.class);
                                        offlineTime = offlineBean.getLoginTime();
                                        deviceModel = offlineBean.getDeviceModel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    C2Log.e("检查用户刷新凭证有效性 设备已被踢下线");
                                    C2AppStackManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            C2Log.d("[-------------------------------------------------------------------\n" +
                                                    "===> runtime 发送设备下线事件\n" +
                                                    "    -------------------------------------------------------------------]");
                                            boolean isIntercept = C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_OFF_LINE");
                                            if (isIntercept) {
                                                //需要业务处理的情况
                                                C2AccountManager.this.logoutForOnly(true, null);
                                            } else {
                                                //不需要业务处理的情况
                                                C2OfflineDialogManager.Companion.getInstance().showOfflineDialog(C2AppStackManager.getInstance().currentActivity(), String.format("您的账号已于[%s]在[%s]设备登录，当前设备已下线。如果这不是你本人操作，那么你的账号密码可能已经泄露，请尽快重新登录并修改密码!", offlineTime, deviceModel), new Function1() {
                                                    @Override
                                                    public Object invoke(Object o) {
                                                        Dialog dialog = (Dialog) o;
                                                        try {
                                                            dialog.dismiss();
                                                            C2AccountManager.this.logout(true, null);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else if ("A0230".equals(errorBean.getErrorCode())) {
                                    C2Log.e("检查用户刷新凭证有效性 凭证过期 直接登出");
                                    C2AccountManager.this.logout(true, null);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(String statusCode, C2TokenBean data, Map<String, List<String>> headers) {
                            C2TokenBean bean = data;
                            C2Log.i("检查用户刷新凭证有效性 onSuccess");
                        }
                    });
        }
    }

    /**
     * 更新用户信息
     *
     * @param listener 拉取用户信息回调接口
     */
    public void updateUserInfo(OnUpdateUserListener listener) {
        C2RuntimeNet.get("/mams/api/auth/user")
                .execute(new C2RuntimeCallBack<C2UserInfo>() {
                    @Override
                    public void onError(String errorCode, String error) {
                        super.onError(errorCode, error);
                        if (listener != null) {
                            listener.onUpdateUserFail(errorCode, error);
                        }
                    }

                    @Override
                    public void onSuccess(String errorCode, C2UserInfo data, Map<String, List<String>> headers) {
                        C2UserInfo bean = data;
                        if (bean != null) {
                            //回调使用者
                            if (listener != null) {
                                listener.onUpdateUserSucess(bean);
                            }
                            bean.setOrgId(C2PersistentLoader.getInstance().getString("ORG_ID"));
                            if (getUserInfo() != null
                                    && !TextUtils.isEmpty(getUserInfo().getUserId())
                                    && !getUserInfo().getUserId().equals(bean.getUserId())) {
                                //切换了用户
                                C2Log.d("[-------------------------------------------------------------------\n" +
                                        "===> runtime 新用户登录，发出登出事件，告知上层业务，登出老用户的相关信息\n" +
                                        "    -------------------------------------------------------------------]");
                                C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_USERINFO_UPDATE ");
                            }
                            //保存信息
                            C2PersistentLoader.getInstance().put("userInfo", new Gson().toJson(bean));
                        }
                    }
                });
    }

    /**
     * 保存当前选择Org
     *
     * @param currentOrgBean 当前选择的org
     */
    public void saveCurrentOrgBean(C2OrgBean currentOrgBean) {
        C2UserStorageDaoImpl.getInstance().saveCurrentOrgData(new Gson().toJson(currentOrgBean));
    }

    /**
     * 将access_token 与Org绑定，得到新的access_token[v2接口用]
     *
     * @param useAuthCode   是否使用AuthCode
     * @param currentOrg    当前选择的org
     * @param orgTokenModel 返回结果监听
     */
    public void chooseOrg(boolean useAuthCode, String currentOrg, OnOrgTokenListener orgTokenModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", currentOrg);
        if (useAuthCode) {
            params.put("authCode", C2PersistentLoader.getInstance().getString("AUTH_CODE"));
        }
        C2RuntimeNet.get("/mams/api/auth/getOrgToken")
                .setQueryParams(params)
                .execute(new LoginOrgCallback(this, useAuthCode, currentOrg, orgTokenModel));
    }

    /**
     * The answer to getOrgToken: stores the org token, then (auth-code login) fetches the orgs, after
     * which OrgLoginListener dispatches ON_LOGIN and starts the token refresh on accountManager.
     */
    public static class LoginOrgCallback extends C2RuntimeCallBack<C2OrgTokenBean> {
        public final C2AccountManager accountManager;
        public final boolean useAuthCode;
        public final String currentOrg;
        public final OnOrgTokenListener orgTokenModel;

        public LoginOrgCallback(C2AccountManager accountManager, boolean useAuthCode, String currentOrg,
                                OnOrgTokenListener orgTokenModel) {
            this.accountManager = accountManager;
            this.useAuthCode = useAuthCode;
            this.currentOrg = currentOrg;
            this.orgTokenModel = orgTokenModel;
        }

        @Override
        public void onSuccess(String statusCode, C2OrgTokenBean data, Map<String, List<String>> headers) {
            C2Log.e("chooseOrg onSuccess code = " + statusCode);
            if (data != null) {
                if (accountManager.getUserInfo() != null
                        && !TextUtils.isEmpty(accountManager.getUserInfo().getUserId())
                        && !accountManager.getUserInfo().getUserId().equals(data.getUserId())) {
                    //切换了用户
                    C2Log.d("[-------------------------------------------------------------------\n" +
                            "===> runtime 新用户登录，发出登出事件，告知上层业务，登出老用户的相关信息\n" +
                            "    -------------------------------------------------------------------]");
                    C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_USERINFO_UPDATE ");
                }
                //保存access_token和refresh_token
                C2UserStorageDaoImpl.getInstance().saveAuthToken(data.getAccessToken());
                C2UserStorageDaoImpl.getInstance().saveRefreshAuthToken(data.getRefreshToken());
                C2PersistentLoader.getInstance().put("c2_authorization_token", data.getAccessToken());
                C2PersistentLoader.getInstance().put("refreshToken", data.getRefreshToken());
                C2PersistentLoader.getInstance().put("username", data.getUsername());
                C2PersistentLoader.getInstance().put("nickname", data.getNickname());
                C2PersistentLoader.getInstance().put("expires", data.getExpires());
                C2PersistentLoader.getInstance().put("refreshExpires", data.getRefreshExpires());
                C2PersistentLoader.getInstance().put("tokenTime", System.currentTimeMillis());
                //记录到Persistent中
                C2PersistentLoader.getInstance().put("ORG_ID", currentOrg);
                C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_REFRESH_TOKEN");
                //更新当前选择Org
                C2OrgBean orgBean = new C2OrgBean();
                orgBean.setOrgId(currentOrg);
                orgBean.setOrgName("");
                C2AccountManager.getInstance().saveCurrentOrgBean(orgBean);
                //拉取并保存用户信息
                accountManager.updateUserInfo(null);
                orgTokenModel.onSuccess();
                if (useAuthCode) {//获取组织
                    accountManager.requestOrgs(new OrgLoginListener(this));
                }
            }
        }

        @Override
        public void onError(String code, String error) {
            super.onError(code, error);
            C2Log.e("chooseOrg onError code = " + code + " error = " + error);
            orgTokenModel.onError(code, error);
        }
    }

    /**
     * 请求组织接口(回调)
     *
     * @param listener 组织信息回调接口
     */
    public void requestOrgs(OnOrgListener listener) {
        C2RuntimeNet.get("/mams/api/orgs")
                .execute(new C2RuntimeCallBack<List<C2OrgBean>>() {

                    @Override
                    public void onError(String statusCode, String error) {
                        super.onError(statusCode, error);
                        C2Log.e("requestOrgs onError code = " + statusCode + " error = " + error);
                        if (listener != null) {
                            listener.onError(statusCode, error);
                        }
                    }

                    @Override
                    public void onSuccess(String statusCode, List<C2OrgBean> data, Map<String, List<String>> headers) {
                        if (data != null && data.size() > 0) {
                            //本地保存组织信息
                            C2UserStorageDaoImpl.getInstance().saveOrgData(new Gson().toJson(data));
                        }
                        if (listener != null) {
                            listener.onResult(data);
                        }
                    }
                });
    }

    /**
     * 请求组织接口(没有回调)
     */
    public void requestOrgs() {
        C2RuntimeNet.get("/mams/api/orgs")
                .execute(new C2RuntimeCallBack<List<C2OrgBean>>() {

                    @Override
                    public void onError(String statusCode, String error) {
                        super.onError(statusCode, error);
                        C2Log.e("requestOrgs onError code = " + statusCode + " error = " + error);
                    }

                    @Override
                    public void onSuccess(String statusCode, List<C2OrgBean> data, Map<String, List<String>> headers) {
                        if (data != null && data.size() > 0) {
                            //本地保存组织信息
                            C2UserStorageDaoImpl.getInstance().saveOrgData(new Gson().toJson(data));
                        }
                    }
                });
    }

    /**
     * 请求设备与用户绑定
     */
    public void bindUser(String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", deviceToken);

        C2RuntimeNet.post("/mams/api/devices/bindUser")
                .setQueryParams(params)
                .execute(new C2RuntimeCallBack<String>() {

                    @Override
                    public void onError(String statusCode, String error) {
                        super.onError(statusCode, error);
                    }

                    @Override
                    public void onSuccess(String statusCode, String data, Map<String, List<String>> headers) {
                        String string = (String) data;
                        if (!TextUtils.isEmpty(string)) {
                            //为当前会话设置用户绑定状态和jwt
                            C2PersistentLoader.getInstance().put("isBindUser", true);
                            C2PersistentLoader.getInstance().put("deviceJwt", string);
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> runtime 分发绑定用户成功事件\n" +
                                    "    -------------------------------------------------------------------]");
                            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_BIND");
                        }
                    }
                });
    }

    /**
     * 请求设备与用户解绑
     */
    public void unBindUser(String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken)) {
            Map<String, Object> params = new HashMap<>();
            params.put("deviceToken", deviceToken);
            C2UserInfo userInfo = C2AccountManager.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("userId", userInfo.getUserId());
            }
            C2RuntimeNet.post("/mams/api/devices/unbindUser")
                    .setBodyParams((Object) params)
                    .execute(new C2RuntimeCallBack<Object>() {

                        @Override
                        public void onError(String statusCode, String error) {
                            super.onError(statusCode, error);
                        }

                        @Override
                        public void onSuccess(String statusCode, Object data, Map<String, List<String>> headers) {
                            C2Log.d("[-------------------------------------------------------------------\n" +
                                    "===> runtime 分发解绑用户成功事件\n" +
                                    "    -------------------------------------------------------------------]");
                            C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_UNBIND");
                        }
                    });
        }
    }

    public void registerDevice() {
    }

    /**
     * 获取当前组织关信息
     *
     * @return 当前组织，本地没有时为null
     */
    public C2OrgBean getCurrentOrgBean() {
        String orgString = C2UserStorageDaoImpl.getInstance().getCurrentOrgData();
        if (!TextUtils.isEmpty(orgString)) {
            return new Gson().fromJson(orgString, C2OrgBean.class);
        }
        return null;
    }

    /**
     * 获取所有组织信息列表
     *
     * @param listener 所有组织信息的回调接口
     * @return 本地保存的组织列表，本地没有时为null
     */
    public List<C2OrgBean> getOrgBeanList(OnOrgListener listener) {
        //先从本地找
        String orgString = C2UserStorageDaoImpl.getInstance().getOrgData();
        List<C2OrgBean> data = null;
        if (!TextUtils.isEmpty(orgString)) {
            data = new Gson().fromJson(orgString, new TypeToken<ArrayList<C2OrgBean>>() {
            }.getType());
            if (listener != null) {
                listener.onResult(data);
            }
        } else {
            //本地没有找到就从网络上面请求
            requestOrgs(new OnOrgListener() {
                @Override
                public void onError(String errorCode, String error) {
                    if (listener != null) {
                        listener.onError(errorCode, error);
                    }
                }

                @Override
                public void onResult(List<C2OrgBean> orgs) {
                    if (listener != null) {
                        listener.onResult(orgs);
                    }
                }
            });
        }
        return data;
    }

    /**
     * 拉取用户信息
     *
     * @return C2UserInfo
     */
    public C2UserInfo getUserInfo() {
        try {
            String userInfoJson = C2PersistentLoader.getInstance().getString("userInfo");
            C2Log.d("getUserInfo = " + userInfoJson);
            if (!TextUtils.isEmpty(userInfoJson)) {
                return new Gson().fromJson(userInfoJson, C2UserInfo.class);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 分发注销事件
     *
     * @param listener 注销回调
     */
    public static void notifyLogout(C2AccountManager c2AccountManager, OnLogoutListener listener) {
        C2Log.d("[-------------------------------------------------------------------\n" +
                "===> runtime 分发登出事件\n" +
                "    -------------------------------------------------------------------]");
        C2AbsRuntimePlugins.getInstance().dispatchEvent("ON_LOGOUT");
        //把弹框选项归位到默认状态
        C2OfflineDialogManager.Companion.getInstance().restore();
        if (listener != null) {
            listener.onLogoutSuccess();
        }
        //释放定时器
        try {
            c2AccountManager.refreshTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scheduleTokenRefresh(C2AccountManager c2AccountManager) {
        long expires = C2PersistentLoader
                .getInstance().getLong("expires");
        expires = expires * 1000;
        long delay;
        if (expires > 60000) {
            delay = expires - 30000;// 提前30秒
        } else {
            delay = expires;
        }
        c2AccountManager.refreshTimer = new Timer();
        c2AccountManager.refreshTimer.schedule(new TokenRefreshTask(c2AccountManager), delay);
    }

}
