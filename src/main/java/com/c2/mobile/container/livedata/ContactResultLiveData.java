/*
 * Holds the latest contact-selector result in one process-wide LiveData. Every observer is
 * registered inside a wrapper.ObserverWrapper built with this instance, and hasValue is raised
 * before each value is stored.
 */
package com.c2.mobile.container.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.c2.mobile.container.bean.C2ContactSelectedBean;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @describe 选择器结果回调
 */
public class ContactResultLiveData extends LiveData<C2ContactSelectedBean> {
    /**
     * Becomes true at the first setValue; this class never clears it.
     */
    public final AtomicBoolean hasValue = new AtomicBoolean(false);

    public static ContactResultLiveData getInstance() {
        return ContactResultLiveData.InstanceHolder.instance;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super C2ContactSelectedBean> observer) {
        super.observe(owner, new wrapper.ObserverWrapper(this,observer));
    }

    @Override
    public void setValue(C2ContactSelectedBean value) {
        // Set before delivery, so observers already see it as true.
        hasValue.set(true);
        super.setValue(value);
    }

    public static class InstanceHolder {
        public static final ContactResultLiveData instance = new ContactResultLiveData();
    }
}
