/*
 * Integer error codes for the network layer: positive values match HTTP status codes, negative
 * values mark failures found on the client side, such as timeouts, connection loss or parse
 * errors.
 */
package com.c2.mobile.core.net.callback.exception;

public class C2ErrorCode {

    //--------公共状态----------//

    public static final int UNAUTHORIZED = 401;//未授权
    public static final int FORBIDDEN = 403;//禁止访问
    public static final int NOT_FOUND = 404;//不存在
    public static final int REQUEST_TIMEOUT = 408;//请求超时
    public static final int INTERNAL_SERVER_ERROR = 500;//服务器内部错误
    public static final int SERVICE_UNAVAILABLE = 503;//不可用
    /**
     * Negative codes never overlap the positive HTTP statuses above, so a caller can tell a server
     * reply from a local failure by the sign alone.
     */
    public static final int REQUEST_ERROR_CODE_ERROR = -7;//code值接收错误
    public static final int REQUEST_ERROR_CONNECT_FAIL = -8;//连接异常
    public static final int REQUEST_ERROR_UNKNOWN_HOST = -9;//当前网络异常
    public static final int REQUEST_ERROR_NO_ERROR = -10;//未接收到错误结果
    public static final int REQUEST_ERROR_HTTP_SSL_ERR = -4;//证书错误
    public static final int REQUEST_ERROR_JSON_ERROR = -5;//json解析失败
    public static final int REQUEST_ERROR_TIME_OUT = -3;//超时
    public static final int REQUEST_NET_WORK_ERROR = -2;//网络错误
    public static final int REQUEST_ERROR_UN_KNOW_ERROR = -6;//未知错误


}
