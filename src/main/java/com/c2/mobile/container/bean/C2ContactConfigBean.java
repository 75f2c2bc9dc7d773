package com.c2.mobile.container.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact picker's start options (intent extra "contactConfig" of /contact/Selector), kept in the
 * persistent store and handed to the page by util.getLaunchOptions. No option is read by the code.
 */
public class C2ContactConfigBean implements Parcelable {

    public static final Creator<C2ContactConfigBean> CREATOR = new Creator<C2ContactConfigBean>() {
        @Override
        public C2ContactConfigBean createFromParcel(Parcel source) {
            // Nothing is written or read, so every unparcelled copy is an empty bean. A new field
            // must be written in writeToParcel and read here in the same order.
            return new C2ContactConfigBean();
        }

        @Override
        public C2ContactConfigBean[] newArray(int size) {
            return new C2ContactConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "C2ContactConfigBean{}";
    }
}
