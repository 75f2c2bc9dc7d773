/*
 * Dialog button listener that opens the system location source settings screen. It starts that
 * screen from the context of the module held by the owner location context.
 */
package com.c2.mobile.container.plugins.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final C2UtilModule.LocationModuleContext owner;

    public LocationSettingsClickListener(C2UtilModule.LocationModuleContext owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        owner.module.getmContext().startActivity(locationIntent);
    }
}
