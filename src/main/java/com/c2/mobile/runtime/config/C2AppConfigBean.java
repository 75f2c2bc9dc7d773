/*
 * Holds the app config that the gateway returns, with Gson filling each field from the
 * c2_-prefixed JSON key named in its annotation. Every value arrives as a string or a string
 * array, including the on/off flags. C2ConfigManager.saveAppConfig turns those flags into booleans
 * and copies most of the other values into its stored model. The accessor names differ from the
 * field names, so the annotations, not the method names, decide which JSON key fills each field.
 */
package com.c2.mobile.runtime.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * App配置
 */
public class C2AppConfigBean implements Serializable {


    /**
     * saveAppConfig reads this only to seed C2_AUTO_LOGIN while that key is absent; "true" in any
     * letter case or "1" counts as on, and any other value counts as off.
     */
    @SerializedName("c2_auto_login")
    private String autoLogin;


    /**
     * saveAppConfig does not copy this into C2ConfigModel, so this bean is the only place that
     * holds it.
     */
    @SerializedName("c2_required_login")
    private String requiredLogin;


    /**
     * Copied as an array into the model's homeApps; a missing key leaves it null.
     */
    @SerializedName("c2_home_apps")
    private String[] homeApps;


    @SerializedName("c2_auxiliary_tonal")
    private String auxiliaryTonal;


    @SerializedName("c2_main_tonal")
    private String mainTonal;


    /**
     * saveAppConfig uses this twice: once as the on/off flag watermark and once unchanged as the
     * string waterMark.
     */
    @SerializedName("c2_client_watermark")
    private String clientWatermark;

    /**
     * Becomes the model's boolean anonymousUse; for example, "1" gives true and "0" or null gives
     * false.
     */
    @SerializedName("c2_anonymous_use")
    private String anonymousUse;


    @SerializedName("c2_default_start_picture")
    private String defaultStartPicture;

    @SerializedName("c2_navigation_default_tonal")
    private String navigationDefaultTonal;


    @SerializedName("c2_virtual_domain_name")
    private String  virtualDomainName;


    public String getC2AnonymousUse() {
        return anonymousUse;
    }

    public void setC2AnonymousUse(String c2AnonymousUse) {
        this.anonymousUse = c2AnonymousUse;
    }

    public String getC2AutoLogin() {
        return autoLogin;
    }

    public void setC2AutoLogin(String c2AutoLogin) {
        this.autoLogin = c2AutoLogin;
    }

    public String getC2AuxiliaryTonal() {
        return auxiliaryTonal;
    }

    public void setC2AuxiliaryTonal(String c2AuxiliaryTonal) {
        this.auxiliaryTonal = c2AuxiliaryTonal;
    }

    public String getC2ClientWatermark() {
        return clientWatermark;
    }

    public void setC2ClientWatermark(String c2ClientWatermark) {
        this.clientWatermark = c2ClientWatermark;
    }

    public String getC2DefaultStartPicture() {
        return defaultStartPicture;
    }

    public void setC2DefaultStartPicture(String s) {
        this.defaultStartPicture = s;
    }

    public String[] getC2HomeApps() {
        return homeApps;
    }

    public void setC2HomeApps(String[] c2HomeApps) {
        this.homeApps = c2HomeApps;
    }

    public String getC2MainTonal() {
        return mainTonal;
    }

    public void setC2MainTonal(String c2MainTonal) {
        this.mainTonal = c2MainTonal;
    }

    public String getC2NavigationDefaultTonal() {
        return navigationDefaultTonal;
    }

    public void setC2NavigationDefaultTonal(String c2NavigationDefaultTonal) {
        this.navigationDefaultTonal = c2NavigationDefaultTonal;
    }

    public String getC2RequiredLogin() {
        return requiredLogin;
    }

    public void setC2RequiredLogin(String c2RequiredLogin) {
        this.requiredLogin = c2RequiredLogin;

    }

    public String getC2_virtual_domain_name() {
        return virtualDomainName;
    }

    public void setC2_virtual_domain_name(String virtualDomainName) {
        this.virtualDomainName = virtualDomainName;
    }
}
