/*
 * Decides whether the current activity gets a watermark, going by the app config's watermark flag
 * and a present user, and hands the drawing to the WaterMark singleton. waterMark tiles the
 * username through a drawable overlay, while waterMarkV2 inflates a layout of rotated text views
 * showing the nickname. removeMark takes off the overlay that carries the watermark tag. Setting
 * waterMarkSwitch to true turns all three into no-ops, removal included, so an overlay already
 * shown then stays.
 */
package com.c2.mobile.runtime.base.watermark;

import android.app.Activity;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2UserInfo;
import com.c2.mobile.runtime.config.C2ConfigManager;

/**
 * desc   : 水印
 */
public class C2WaterMarkManager {

    public static void waterMark(Activity activity){
        if(waterMarkSwitch)return;
        C2ConfigManager.C2ConfigModel model = C2ConfigManager.getInstance().getAppConfig();
        C2UserInfo info = C2AccountManager.getInstance().getUserInfo();
        if(model!=null && model.isWatermark() && info!=null){
            C2Log.i("根据后台策略，需要添加水印");
            //添加水印
            WaterMark.getInstance().show(activity,info.getUsername() + " ");
        }
    }

    public static void waterMarkV2(Activity activity){
        if(waterMarkSwitch)return;
        C2ConfigManager.C2ConfigModel model = C2ConfigManager.getInstance().getAppConfig();
        C2UserInfo info = C2AccountManager.getInstance().getUserInfo();
        if(model!=null && model.isWatermark() && info!=null){
            C2Log.i("根据后台策略，需要添加水印");
            //添加水印
            WaterMark.getInstance().showMarkLayout(activity,info.getNickname() + " ");
        }
    }

    public static void removeMark(Activity activity){
        if(waterMarkSwitch)return;
        //移除水印
        WaterMark.getInstance().remove(activity);
    }

    /**
     * 修改成true的话就不展示水印了
     */
    public static boolean waterMarkSwitch = false;
}
