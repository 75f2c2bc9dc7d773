/*
 * Holds a home configuration for one appId with a selected and an unselected icon, each given at
 * three scales and read from JSON through Gson field names. The two static helpers flatten it into
 * bottom-bar shapes, C2BottomConfigBean for plain use and C2BottomConRoomBean for its Room table,
 * and both keep only the 2x icon.
 */
package com.c2.mobile.runtime.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class C2AppHomeConfigBean implements Serializable {

    /**
     * appId :
     * selectedIcon : {"1x":"","2x":"","3x":""}
     * unselectedIcon : {"1x":"","2x":"","3x":""}
     */

    public String appId;
    public SelectedIconBean selectedIcon;
    public UnselectedIconBean unselectedIcon;

    /**
     * Returns null for a null config; otherwise a new bean whose icon stays null when its icon
     * group is missing, e.g. selectedIcon null and unselectedIcon.icon2x "b" give selected null
     * and unselected "b".
     */
    public static C2BottomConfigBean trans2BottomBean(C2AppHomeConfigBean config){
        C2BottomConfigBean bottomConfigBean = null;
        if(config!=null){

            bottomConfigBean = new C2BottomConfigBean();
            bottomConfigBean.setAppId(config.appId);
            if (config.selectedIcon != null) {
                bottomConfigBean.setSelectedIcon(config.selectedIcon.icon2x);
            }
            if (config.unselectedIcon != null) {
                bottomConfigBean.setUnselectedIcon(config.unselectedIcon.icon2x);
            }

        }

        return bottomConfigBean;
    }


    /**
     * Same mapping as trans2BottomBean, but into the Room entity keyed by appId; appId is copied
     * as given.
     */
    public static C2BottomConRoomBean trans2BottomRoomBean(C2AppHomeConfigBean config){
        C2BottomConRoomBean bottomConfigBean = null;
        if(config!=null){
            bottomConfigBean = new C2BottomConRoomBean();
            bottomConfigBean.setAppId(config.appId);

            if (config.selectedIcon != null) {
                bottomConfigBean.setSelectedIcon(config.selectedIcon.icon2x);
            }
            if (config.unselectedIcon != null) {
                bottomConfigBean.setUnselectedIcon(config.unselectedIcon.icon2x);
            }

        }

        return bottomConfigBean;
    }


    public static class SelectedIconBean implements Serializable {
        /**
         * 1x :
         * 2x :
         * 3x :
         */

        @SerializedName("1x")
        public String icon1x;
        @SerializedName("2x")
        public String icon2x;
        @SerializedName("3x")
        public String icon3x;
    }

    public static class UnselectedIconBean implements Serializable {
        /**
         * 1x :
         * 2x :
         * 3x :
         */

        @SerializedName("1x")
        public String icon1x;
        @SerializedName("2x")
        public String icon2x;
        @SerializedName("3x")
        public String icon3x;
    }
}
