/*
 * Sends device identity data to a registration server over HTTP. uploadTeeIdInfo wraps the given
 * string as the value of a single "data" key in a JSON object. It POSTs that object to the
 * /tee/api/register path under the base URL read from the tee.register.server system property,
 * then reports the outcome through an optional callback. Only an HTTP 200 reaches onSuccess, which
 * receives the body text. Any other status, and any exception, reaches onFailed with NET_FAIL.
 */
package com.almetix.tee.net;

import com.almetix.tee.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetUtil {

    /** Setting (system property) with the registration server's base URL, scheme://host:port. */
    public static final String SERVER_SETTING = "tee.register.server";

    /**
     * Blocks the calling thread until the exchange ends or either 5000 ms timeout fires;
     * netCallBack may be null, and every callback use checks for that.
     */
    public static void uploadTeeIdInfo(final String deInfo, final NetCallBack netCallBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", deInfo);
        JSONObject jsonObject = new JSONObject(dataMap);
        String dataStr = jsonObject.toString();
        HttpURLConnection connection = null;
        try {
            // was a fixed documentation-range address; unset, the URL is malformed and the upload fails
            String urlStr = System.getProperty(SERVER_SETTING, "") + "/tee/api/register";//此接口是数据为data
            LogUtil.i("NetUtil", "requestNet", "url:" + urlStr + " dataStr:" + dataStr);
            // getBytes uses the platform default charset, and Content-Length is set from this byte
            // count rather than from the character count.
            byte[] data = dataStr.getBytes();
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            int responseCode = connection.getResponseCode();
            LogUtil.i("NetUtil", "requestNet", "********** 响应码 " + responseCode);
            // Only 200 counts as success, so codes such as 201 or 204 take the failure branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, gets a trailing newline, so a nonempty body
                    // passed on always ends with one.
                    sb.append(line).append("\n");
                }
                reader.close();
                String respondData = sb.toString();
                LogUtil.i("NetUtil", "requestNet", "********** 响应数据 " + respondData);
                // If onSuccess throws, the catch block below then calls onFailed as well.
                if (netCallBack != null)
                    netCallBack.onSuccess(respondData);
            } else {
                // Both branches report the same NET_FAIL; the status code itself only reaches the
                // log.
                if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    LogUtil.i("NetUtil", "requestNet", "responseCode" + responseCode);
                    if (netCallBack != null)
                        netCallBack.onFailed(NetConstants.NET_FAIL);
                } else {
                    LogUtil.i("NetUtil", "requestNet", "responseCode" + responseCode);
                    if (netCallBack != null)
                        netCallBack.onFailed(NetConstants.NET_FAIL);
                }
            }
        } catch (Exception e) {
            // Malformed URL, connect, timeout and stream errors all end up here.
            LogUtil.e("NetUtil", "requestNet", "Exception" + e);
            e.printStackTrace();
            if (netCallBack != null)
                netCallBack.onFailed(NetConstants.NET_FAIL);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

}
