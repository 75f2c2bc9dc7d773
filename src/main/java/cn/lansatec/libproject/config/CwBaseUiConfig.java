/*
 * Holds the colors, text sizes and margin for the liveness screen, with defaults chosen in the
 * constructor from VersionUtil.isShanDongVersion() and VersionUtil.isChengDuVersion().
 * getDefaultUiConfig builds the subclass CwLiveUiConfig by reflection, so these defaults run
 * first, and the public fields or setters then override single values.
 */
package cn.lansatec.libproject.config;

import android.graphics.Color;

import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.ui.CwLiveUiConfig;
import cn.lansatec.util.UiUtil;

public class CwBaseUiConfig {
    public int liveBackgroundColor;
    public int timeoutBigTextSize,timeoutNormalTextSize,actionTipsTextSize;
    public int timeoutTextMarginBottom;
    public int timeoutTextNormalColor, timeoutTextBigColor,actionTipsTextColor;
    public int btnBackColor;
    /**
     * Has no accessor and is reachable only as a public field.
     */
    public boolean showActionbar;
    public CwBaseUiConfig(){
        showActionbar = VersionUtil.isShanDongVersion()||VersionUtil.isChengDuVersion();
        liveBackgroundColor = 0xff000000;
        actionTipsTextSize = VersionUtil.isShanDongVersion()?22:20;
        // Shandong is tested first, so when both checks hold it wins: this color becomes #202020,
        // not #333333.
        actionTipsTextColor = VersionUtil.isShanDongVersion()?Color.parseColor("#202020"):VersionUtil.isChengDuVersion()?Color.parseColor("#333333"):Color.WHITE;
        timeoutBigTextSize = VersionUtil.isShanDongVersion()?20:18;
        timeoutNormalTextSize = VersionUtil.isShanDongVersion()||VersionUtil.isChengDuVersion()?18:14;
        // Only the Chengdu check matters here, so the Shandong version gets the same opaque
        // #fffbc400 as the default.
        timeoutTextBigColor = VersionUtil.isChengDuVersion()?Color.parseColor("#333333"):Color.parseColor("#fffbc400");
        // The alpha byte 0x7F makes the Shandong normal timeout text roughly half transparent.
        timeoutTextNormalColor = VersionUtil.isShanDongVersion()?Color.parseColor("#7F202020"):VersionUtil.isChengDuVersion()?Color.parseColor("#333333"):Color.WHITE;
        // The field holds the dip2px result: the converted 0 for either version, otherwise the
        // converted 30.
        timeoutTextMarginBottom = UiUtil.dip2px(VersionUtil.isShanDongVersion()||VersionUtil.isChengDuVersion()?0.0F:30.0F);
        btnBackColor = Color.WHITE;
    }

    /**
     * Returns null if CwLiveUiConfig cannot be instantiated or accessed, so callers must check for
     * it. Exceptions thrown inside that constructor are not caught here.
     */
    public static CwBaseUiConfig getDefaultUiConfig(){
        try {
            return CwLiveUiConfig.class.newInstance();
        } catch (IllegalAccessException|InstantiationException e){
            return null;
        }
    }

    /**
     * Stores the value as given, without the UiUtil.dip2px step the constructor applies.
     */
    public void setTimeoutTextMarginBottom(int timeoutTextMarginBottom) {
        this.timeoutTextMarginBottom = timeoutTextMarginBottom;
    }

    public int getTimeoutTextMarginBottom() {
        return timeoutTextMarginBottom;
    }

    public int getTimeoutBigTextSize() {
        return timeoutBigTextSize;
    }

    public void setTimeoutBigTextSize(int timeoutBigTextSize) {
        this.timeoutBigTextSize = timeoutBigTextSize;
    }

    public int getTimeoutNormalTextSize() {
        return timeoutNormalTextSize;
    }

    public void setTimeoutNormalTextSize(int timeoutNormalTextSize) {
        this.timeoutNormalTextSize = timeoutNormalTextSize;
    }

    public int getTimeoutTextNormalColor() {
        return timeoutTextNormalColor;
    }

    public void setTimeoutTextNormalColor(int timeoutTextNormalColor) {
        this.timeoutTextNormalColor = timeoutTextNormalColor;
    }

    public int getTimeoutTextBigColor() {
        return timeoutTextBigColor;
    }

    public void setTimeoutTextBigColor(int timeoutTextBigColor) {
        this.timeoutTextBigColor = timeoutTextBigColor;
    }

    public int getActionTipsTextSize() {
        return actionTipsTextSize;
    }

    public void setActionTipsTextSize(int actionTipsTextSize) {
        this.actionTipsTextSize = actionTipsTextSize;
    }

    public int getActionTipsTextColor() {
        return actionTipsTextColor;
    }

    public void setActionTipsTextColor(int actionTipsTextColor) {
        this.actionTipsTextColor = actionTipsTextColor;
    }

    public int getBtnBackColor() {
        return btnBackColor;
    }

    public void setBtnBackColor(int btnBackColor) {
        this.btnBackColor = btnBackColor;
    }

    public int getLiveBackgroundColor() {
        return liveBackgroundColor;
    }

    public void setLiveBackgroundColor(int liveBackgroundColor) {
        this.liveBackgroundColor = liveBackgroundColor;
    }
}
