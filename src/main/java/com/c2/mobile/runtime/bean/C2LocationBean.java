/*
 * Carries a map point (latitude, longitude) with a name, a snippet text and a bitmap file path,
 * and can be written into an Android Parcel. writeToParcel writes the five fields in one fixed
 * order, and CREATOR reads them back in that same order, so the two must always be changed
 * together.
 */
package com.c2.mobile.runtime.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class C2LocationBean implements Parcelable {

    public double latitude;
    public double longitude;
    public String snippet;
    public String adName;
    public String bitmapPath;

    public String getAdName() {
        return adName;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is adName, snippet, latitude, longitude, bitmapPath. createFromParcel reads
        // in exactly this sequence, so adding or reordering a field here without the matching
        // change there shifts every later value read.
        dest.writeString(adName);
        dest.writeString(snippet);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(bitmapPath);
    }

    public static final Parcelable.Creator<C2LocationBean> CREATOR = new Parcelable.Creator<C2LocationBean>() {
        @Override
        public C2LocationBean createFromParcel(Parcel source) {
            // Fills the new bean through the setters, which only assign, so the result is the same
            // as setting the fields directly.
            C2LocationBean bean = new C2LocationBean();
            bean.setAdName(source.readString());
            bean.setSnippet(source.readString());
            bean.setLatitude(source.readDouble());
            bean.setLongitude(source.readDouble());
            bean.setBitmapPath(source.readString());
            return bean;
        }

        @Override
        public C2LocationBean[] newArray(int size) {
            return new C2LocationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
