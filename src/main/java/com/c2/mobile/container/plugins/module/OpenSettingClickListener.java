/*
 * Dialog button listener that asks the hosting screen to open its settings page through
 * openSetting(false). It acts only when the module context is a C2BaseActivity; any other context
 * makes the click a no-op.
 */
package com.c2.mobile.container.plugins.module;

import android.content.DialogInterface;

import com.c2.mobile.runtime.base.C2BaseActivity;

public class OpenSettingClickListener implements DialogInterface.OnClickListener {
    public final C2UtilModule.PermissionModuleContext owner;

    public OpenSettingClickListener(C2UtilModule.PermissionModuleContext owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.module.getmContext() instanceof C2BaseActivity) {
            ((C2BaseActivity) owner.module.getmContext()).openSetting(false);
        }
    }
}
