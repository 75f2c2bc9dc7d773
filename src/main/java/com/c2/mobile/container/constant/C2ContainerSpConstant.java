/*
 * String constants: an HTTP header name, plus key names for an authorization token, a device JWT,
 * custom user info, a device ID and a refresh token.
 */
package com.c2.mobile.container.constant;

public class C2ContainerSpConstant {
    public static final String HEAD_TOKEN ="Authorization";
    public static final String DEVICEJWT ="deviceJwt";
    public static final String CUSTOMUSERINFO ="customUserInfo";

    public static final String TOKEN_KEY ="c2_authorization_token";
    public static final String DEVICEID ="deviceId";
    public static final String REFRESHTOKEN ="refreshToken";
}
