/*
 * Turns a throwable raised during a Retrofit request into a C2ResponseThrowable carrying a
 * C2ErrorCode value and a Chinese message for the user. HTTP errors are matched on their status
 * code. Other failures are matched by exception type in a fixed order, and anything unmatched
 * becomes an unknown error. The original throwable is always kept as the cause.
 */
package com.c2.mobile.core.net.callback.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class C2ExceptionHandle {
    /**
     * Never returns null: a null e fails every instanceof test and ends in the unknown-error
     * branch with code -6.
     */
    public static C2ResponseThrowable handleException(Throwable e) {
        C2ResponseThrowable ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case C2ErrorCode.UNAUTHORIZED:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.UNAUTHORIZED);
                    ex.message = "操作未授权";
                    break;
                case C2ErrorCode.FORBIDDEN:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.FORBIDDEN);
                    ex.message = "请求被拒绝";
                    break;
                case C2ErrorCode.NOT_FOUND:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.NOT_FOUND);
                    ex.message = "资源不存在";
                    break;
                case C2ErrorCode.REQUEST_TIMEOUT:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_TIMEOUT);
                    ex.message = "服务器执行超时";
                    break;
                case C2ErrorCode.INTERNAL_SERVER_ERROR:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.INTERNAL_SERVER_ERROR);
                    ex.message = "服务器内部错误";
                    break;
                case C2ErrorCode.SERVICE_UNAVAILABLE:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.SERVICE_UNAVAILABLE);
                    ex.message = "服务器不可用";
                    break;
                // Statuses outside the six listed, for example 502, are reported as a generic
                // network error with code -2 rather than their own status.
                default:
                    ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_NET_WORK_ERROR);
                    ex.message = "网络错误";
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_JSON_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_CONNECT_FAIL);
            ex.message = "暂无网络，请检查网络连接";
            return ex;
        } else if (e instanceof SSLException) {
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_HTTP_SSL_ERR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_TIME_OUT);
            ex.message = "系统繁忙，请稍后再试";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_TIME_OUT);
            ex.message = "系统繁忙，请稍后再试";
            return ex;
        } else if (e instanceof UnknownHostException){
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_UNKNOWN_HOST);
            ex.message = "当前网络不可用，请检查你的网络设置";
            return ex;
        }else {//未知错误
            ex = new C2ResponseThrowable(e, C2ErrorCode.REQUEST_ERROR_UN_KNOW_ERROR);
            ex.message = "未知错误";
            return ex;
        }
    }
}
