/*
 * Builds event beans that carry device, app and user fields read from C2EventManager and the
 * system utilities, plus the action and two optional values from the params map. EventTask calls
 * generateEventBean. Every method here is static synchronized, so they share one class lock.
 */
package com.c2.mobile.runtime.event;

import com.c2.mobile.core.util.C2DeviceUtils;
import com.c2.mobile.core.util.C2SystemUtils;
import com.c2.mobile.runtime.bean.C2EventBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class C2EventDecorator {

    /**
     * Only the keys "aid" and "co" are read and any other key is ignored; a non-String value under
     * either key throws ClassCastException from the cast. A null or empty map leaves both fields
     * unset.
     */
    public static synchronized C2EventBean createBean(Map params) {
        C2EventBean mBean = new C2EventBean();
        mBean.setCt(System.currentTimeMillis());
        mBean.setIp(C2DeviceUtils.getLocalIpAddress(C2EventManager.getContext()));
        mBean.setOs("android");
        mBean.setOsv(C2SystemUtils.getSystemVersion());
        mBean.setBr(C2SystemUtils.getManufacturer());
        mBean.setUsa(C2DeviceUtils.getUserAgent(C2EventManager.getContext()));
        mBean.setCv(C2SystemUtils.getVersionName(C2EventManager.getContext()));
        mBean.setCbc(C2SystemUtils.getVersionCode(C2EventManager.getContext()) + "");
        mBean.setCid(C2EventManager.getClientId());
        mBean.setUid(C2EventManager.getUserId());
        mBean.setDid(C2EventManager.getDeviceId());

        if (params != null && !params.isEmpty()) {
            for (Object k : params.keySet()) {
                if (k instanceof String && "aid".equals(k)) {
                    mBean.setAid((String) params.get(k));
                }
                if (k instanceof String && "co".equals(k)) {
                    mBean.setCo((String) params.get(k));
                }
            }
        }
        return mBean;
    }

    public static synchronized C2EventBean generateEventBean(String action, Map params) {
        C2EventBean mBean = createBean(params);
        mBean.setAction(action);
        // The id is the current time in milliseconds as text, read separately from ct in
        // createBean, so the two values can differ by a few milliseconds.
        mBean.setId(System.currentTimeMillis() + "");

        // ec stays unset for a null or empty action.
        if (action != null && !action.isEmpty()) {
            mBean.setEc(action);
        }
        return mBean;
    }

    public static synchronized String getNowDate() {
        // Formats with the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns the millisecond clock as a decimal string.
     */
    public static synchronized String getIT() {
        return String.valueOf(System.currentTimeMillis());
    }

}
