/*
 * Dialog button listener that only shows a short toast saying location services are off; the owner
 * passed in is not kept.
 */
package com.c2.mobile.container.plugins.module;

import android.content.DialogInterface;

import com.c2.mobile.core.util.C2ToastUtils;

public class LocationDisabledToastListener implements DialogInterface.OnClickListener {
    public LocationDisabledToastListener(C2UtilModule.LocationModuleContext owner){
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        C2ToastUtils.showShort("未开启位置信息，无法使用本服务");
    }
}
