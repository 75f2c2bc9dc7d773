/*
 * Holds one guide icon, given as a URL and a drawable resource id, and implements Parcelable so an
 * instance can be written to a Parcel and rebuilt from it through CREATOR.
 */
package com.c2.mobile.runtime.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public class C2GuideBean implements Parcelable {
    public static final String GUIDE_DATA="GUIDE_DATA";
    public String iconUrl;
    @DrawableRes
    public int iconRes;

    public C2GuideBean(String iconUrl, int iconRes) {
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes iconUrl then iconRes; the Parcel constructor must read them in this same order,
        // or the values come back wrong.
        dest.writeString(iconUrl);
        dest.writeInt(iconRes);
    }

    public static final Creator<C2GuideBean> CREATOR = new Creator<C2GuideBean>() {
        @Override
        public C2GuideBean createFromParcel(Parcel in) {
            return new C2GuideBean(in);
        }

        @Override
        public C2GuideBean[] newArray(int size) {
            return new C2GuideBean[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote; CREATOR calls this to rebuild each instance.
     */
    public C2GuideBean(Parcel in) {

        iconUrl=in.readString();
        iconRes=in.readInt();
    }
}
