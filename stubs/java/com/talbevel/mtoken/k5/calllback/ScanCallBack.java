// Stand-in for com.talbevel.mtoken.k5.calllback.ScanCallBack (missing from the first commit): told the name
// of each device SOF_K5DeviceLib.SOF_WaitForDevEvent sees advertising.
package com.talbevel.mtoken.k5.calllback;

public interface ScanCallBack {

    void onReceive(String name, int event);
}
