/*
 * Contract for account operations: two forms of login, registration, sending a verification code,
 * password change, logout, organisation info with token refresh, reading and updating user info,
 * authorization code and token refresh. Only the full login and register report back, through
 * C2UserInfoCompletionBlock.
 */
package com.c2.mobile.runtime.auth;

import java.util.Map;

public interface C2AuthHandler {

    /**
     * 登录
     * */
    void login(String account, String password);

    /**
     * 登录
     * */
    void login(String account, String clientType, String password, boolean encrypted, String deviceId,
            String deviceName, String verificationCode, String captchaId, C2UserInfoCompletionBlock completionBlock);
    /**
     * 注册
     * */
    void register(String phone, String password, String verificationCode, String nickname,C2UserInfoCompletionBlock completionBlock);

    /**
     * 发送短信验证码
     * */
    void sendVerificationCode();

    /**
     * 修改密码
     * */
    void modifyPassword();

    /**
     * 登出
     * */
    void logout();

    /**
     * 获取组织信息并刷新token
     * */
    void getOrgsInfoAndRefreshToken();

    /**
     * 更新用户信息
     * */
    void updateUserInfo();

    /**
     * 获取用户信息
     * */
    void getUserInfo();

    /**
     * 授权码
     * */
    void authCode();

    /**
     * 刷新用户token
     * */
    void refreshUserToken();




    /**
     * 用户信息完成的回调
     * */
    interface C2UserInfoCompletionBlock {
        /**
         * Receives a success flag and a user info map whose value types the wildcard leaves open.
         */
        void onRecieved(boolean isSuccess, Map<String,?> userInfo);
    }
}
