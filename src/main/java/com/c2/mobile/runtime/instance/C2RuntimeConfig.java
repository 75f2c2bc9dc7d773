/*
 * Holds the runtime settings the manager reads, built through Builder with defaults for the base
 * and MQTT URLs, message init on, and four download threads. The micro-app builder methods also
 * write each bean's code into static fields of C2AppConstant at the moment they are called, not at
 * build. build copies every builder value into a new config along with the VPN verifier. It hands
 * over the builder's own pre-micro-app list rather than a copy.
 */
package com.c2.mobile.runtime.instance;

import androidx.annotation.NonNull;

import com.c2.mobile.runtime.bean.C2PreMicroAppBean;
import com.c2.mobile.runtime.constant.C2AppConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class C2RuntimeConfig {

    public String appId;
    public String baseUrl;
    public String clientId;
    public String mqttUrl;
    public String appTextColor;
    public boolean switchNetListener;
    public boolean debug;
    /**
     * The manager's init only logs when this is true.
     */
    public boolean initMsg;
    /**
     * The key the manager passes to refreshToken during auto-login.
     */
    public String appSecretKey;
    public int downLoadThreadCount;

    /**
     * Preset micro apps passed to C2AppManager.initPreMicroApp in the manager's initAhead; after
     * build, this is the builder's own list object.
     */
    public List<C2PreMicroAppBean> c2PreMicroAppBeans;

    /**
     * Set only through build's argument; the Builder keeps no verifier of its own.
     */
    public C2VpnVerify vpnVerify;

    public List<C2PreMicroAppBean> getC2PreMicroAppBeans() {
        return c2PreMicroAppBeans;
    }

    public void setC2PreMicroAppBeans(List<C2PreMicroAppBean> list) {
        c2PreMicroAppBeans = list;
    }

    public C2VpnVerify getVpnVerify() {
        return vpnVerify;
    }

    public void setVpnVerify(C2VpnVerify vpnVerify) {
        this.vpnVerify = vpnVerify;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getDownLoadThreadCount() {
        return downLoadThreadCount;
    }

    public void setDownLoadThreadCount(int downLoadThreadCount) {
        this.downLoadThreadCount = downLoadThreadCount;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMqttUrl() {
        return mqttUrl;
    }

    public void setMqttUrl(String mqttUrl) {
        this.mqttUrl = mqttUrl;
    }

    public String getAppTextColor() {
        return appTextColor;
    }

    public void setAppTextColor(String appTextColor) {
        this.appTextColor = appTextColor;
    }

    public boolean isSwitchNetListener() {
        return switchNetListener;
    }

    public void setSwitchNetListener(boolean switchNetListener) {
        this.switchNetListener = switchNetListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isInitMsg() {
        return initMsg;
    }

    public void setInitMsg(boolean initMsg) {
        this.initMsg = initMsg;
    }

    public String getAppSecretKey() {
        return appSecretKey;
    }

    public void setAppSecretKey(String appSecretKey) {
        this.appSecretKey = appSecretKey;
    }

    public static class Builder {
        public String appId;
        public String appSecretKey;
        /**
         * The same default serves as both the base and the MQTT URL unless overridden.
         */
        public String baseUrl = "http://apis.mobile.example";
        public String clientId;
        public String mqttUrl = "http://apis.mobile.example";
        public String appTextColor;
        public boolean switchNetListener;
        public boolean debug;
        public boolean initMsg = true;

        /**
         * Shared with every config this builder builds, so beans added after build also appear in
         * configs built earlier.
         */
        public List<C2PreMicroAppBean> preMicroAppBeans = new ArrayList<>();

        /**
         * Used when downLoadThreadCount is never called; the stored value has no range check, so 0
         * or a negative count passes through.
         */
        public int downLoadThreadCount = 4;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecretKey(String appSecretKey) {
            this.appSecretKey = appSecretKey;
            return this;
        }

        public Builder downLoadThreadCount(int threadCount) {
            this.downLoadThreadCount = threadCount;
            return this;
        }

        /**
         * Null is ignored. Otherwise the code goes into C2AppConstant.AUTH_CODE and
         * MICRO_APP_CODE.AUTH_APP_CODE at once, so after two calls both beans are listed but the
         * static codes hold the second bean's code.
         */
        public Builder authMicroApp(C2PreMicroAppBean c2PreMicroAppBean) {
            if (c2PreMicroAppBean!=null) {
                C2AppConstant.AUTH_CODE = c2PreMicroAppBean.getCode();
                C2AppConstant.MICRO_APP_CODE.AUTH_APP_CODE = c2PreMicroAppBean.getCode();
                preMicroAppBeans.add(c2PreMicroAppBean);
            }
            return this;
        }

        /**
         * Same pattern as authMicroApp, writing the two contact code fields.
         */
        public Builder contactMicroApp(C2PreMicroAppBean c2PreMicroAppBean) {
            if (c2PreMicroAppBean!=null) {
                C2AppConstant.CONTACT_CODE = c2PreMicroAppBean.getCode();
                C2AppConstant.MICRO_APP_CODE.CONTACT_APP_CODE = c2PreMicroAppBean.getCode();
                preMicroAppBeans.add(c2PreMicroAppBean);
            }
            return this;
        }

        /**
         * Same pattern as authMicroApp, writing the two mine code fields.
         */
        public Builder mineMicroApp(C2PreMicroAppBean c2PreMicroAppBean) {
            if (c2PreMicroAppBean!=null) {
                C2AppConstant.MINE_CODE = c2PreMicroAppBean.getCode();
                C2AppConstant.MICRO_APP_CODE.MINE_APP_CODE = c2PreMicroAppBean.getCode();
                preMicroAppBeans.add(c2PreMicroAppBean);
            }
            return this;
        }

        /**
         * Same pattern as authMicroApp, writing the two message code fields.
         */
        public Builder msgMicroApp(C2PreMicroAppBean c2PreMicroAppBean) {
            if (c2PreMicroAppBean!=null) {
                C2AppConstant.MESSAGE_CODE = c2PreMicroAppBean.getCode();
                C2AppConstant.MICRO_APP_CODE.MESSAGE_APP_CODE = c2PreMicroAppBean.getCode();
                preMicroAppBeans.add(c2PreMicroAppBean);
            }
            return this;
        }

        /**
         * Same pattern as authMicroApp, writing C2AppConstant.PLATFORM_APP_CODE and
         * MICRO_APP_CODE.PLATFORM_APP_CODE.
         */
        public Builder platformMicroApp(C2PreMicroAppBean c2PreMicroAppBean) {
            if (c2PreMicroAppBean!=null) {
                C2AppConstant.PLATFORM_APP_CODE = c2PreMicroAppBean.getCode();
                C2AppConstant.MICRO_APP_CODE.PLATFORM_APP_CODE = c2PreMicroAppBean.getCode();
                preMicroAppBeans.add(c2PreMicroAppBean);
            }
            return this;
        }

        /**
         * Appends beans without setting any C2AppConstant code and without skipping null elements,
         * unlike the typed methods above.
         */
        public Builder preMicroAppBeans(@NonNull C2PreMicroAppBean... c2PreMicroAppBeans) {
            preMicroAppBeans.addAll(Arrays.<C2PreMicroAppBean> asList(c2PreMicroAppBeans));
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder mqttUrl(String mqttUrl) {
            this.mqttUrl = mqttUrl;
            return this;
        }

        public Builder appTextColor(String textColor) {
            this.appTextColor = textColor;
            return this;
        }

        public Builder switchNetListener(boolean switchNetListener) {
            this.switchNetListener = switchNetListener;
            return this;
        }

        /**
         * Sets the debug field, although the method name differs from the field name.
         */
        public Builder takeDebug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public Builder initMsg(boolean initMsg) {
            this.initMsg = initMsg;
            return this;
        }

        /**
         * Performs no validation, so an unset appId, clientId or appSecretKey reaches the config
         * as null.
         */
        public C2RuntimeConfig build(C2VpnVerify vpnVerify) {
            C2RuntimeConfig config = new C2RuntimeConfig();
            config.setAppId(appId);
            config.setBaseUrl(baseUrl);
            config.setMqttUrl(mqttUrl);
            config.setClientId(clientId);
            config.setAppTextColor(appTextColor);
            config.setSwitchNetListener(switchNetListener);
            config.setDebug(debug);
            config.setInitMsg(initMsg);
            config.setVpnVerify(vpnVerify);
            config.setAppSecretKey(appSecretKey);
            config.setC2PreMicroAppBeans(preMicroAppBeans);
            config.setDownLoadThreadCount(downLoadThreadCount);
            return config;
        }

    }
}
