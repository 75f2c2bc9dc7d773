/*
 * Copies the stored access and refresh tokens into the web view cookie store as C2AT and C2RT
 * cookies. The persisted categoryId chooses one of two portal hosts, and a flush then makes the
 * cookies persistent.
 */
package com.c2.mobile.library.utils;

import c2.mobile.persistent.C2PersistentLoader;

import com.tencent.smtt.sdk.CookieManager;

public class CookieUtil {

    /**
     * 同步cookie
     */
    public static void syncCookies() {
        try {
            String access_token = C2PersistentLoader.getInstance().getString("access_token");
            String refresh_token = C2PersistentLoader.getInstance().getString("refresh_token");
            String categoryId= C2PersistentLoader.getInstance().getString("categoryId");
            CookieManager cookieManager = CookieManager.getInstance();
            // Only the exact value "1-2" selects the first host; any other value, including empty,
            // uses the second. If categoryId comes back null, this call throws and the catch skips
            // setting any cookies.
            if (categoryId.equals("1-2")) {
                String cookieUrl = "https://portal-one.example";
                cookieManager.setCookie(cookieUrl, "C2AT" + "=" + access_token);
                cookieManager.setCookie(cookieUrl, "C2RT" + "=" + refresh_token);
            }else {
                String cookieUrl = "https://portal-two.example";
                cookieManager.setCookie(cookieUrl, "C2AT" + "=" + access_token);
                cookieManager.setCookie(cookieUrl, "C2RT" + "=" + refresh_token);
            }
            // Writes the in-memory cookies to persistent storage so a later web view load sees
            // them.
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
