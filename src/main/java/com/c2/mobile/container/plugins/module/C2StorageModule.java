/*
 * Gives pages a "domainStorage" key-value store backed by C2TempDomainStorageUtil for temporary
 * items and C2PersistentLoader otherwise. setItem Base64-encodes non-empty values before choosing
 * a store by isTemp. getItem looks in the temporary store first, falls back to the persistent one,
 * and decodes the result. removeItem clears the key from both stores, and every reply is a
 * C2StorageItemBean.
 */
package com.c2.mobile.container.plugins.module;

import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.container.bean.C2StorageItemBean;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.core.encryption.C2Base64;
import com.c2.mobile.core.util.C2TempDomainStorageUtil;

public class C2StorageModule extends C2AbsJsModule {

  @Override
  public String getModuleName() {
    return "domainStorage";
  }

  @C2JsBridgeMethod
  public void getItem(final C2JsBridgeMap jsBridgeMap) {

    String name = jsBridgeMap.getString("name");
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    // Nothing is read and no callback fires when the page gave no onSuccess callback.
    // String.valueOf turns a missing value into "null", which is why that text is checked
    // alongside the empty string. A temporary value shadows a persistent one with the same name.
    if (successCallback != null) {
      String result = String.valueOf(C2TempDomainStorageUtil.getItem(name));
      if ("null".equals(result) || TextUtils.isEmpty(result)) {
        result = String.valueOf(C2PersistentLoader.getInstance().getString(name));
      }
      // When the name is found in neither store, the failure callback gets an empty bean.
      if (TextUtils.isEmpty(result) || "null".equals(result)) {
        if (failCallback != null) {
          failCallback.apply(new C2StorageItemBean(""));
        }
      } else {
        // setItem stores the value Base64-encoded: the page gets back what it stored
        successCallback.apply(new C2StorageItemBean(C2Base64.decodeBase64(result)));
      }
    }
  }

  @C2JsBridgeMethod
  public void setItem(final C2JsBridgeMap jsBridgeMap) {
    String name = jsBridgeMap.getString("name");
    String value = jsBridgeMap.getString("value");

    // Empty or null values are stored unencoded.
    if (!TextUtils.isEmpty(value)) {
      value = C2Base64.encodeBase64(value);
    }

    //是否临时存储，为false时写入持久化存储
    boolean isTemp = jsBridgeMap.getBoolean("isTemp");

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    // An empty name stores nothing and reports failure. A temporary write leaves any persistent
    // value of the same name in place, and getItem will prefer the temporary one.
    if (!TextUtils.isEmpty(name)) {
      if (isTemp) {
        C2TempDomainStorageUtil.setItem(name, value);
      } else {
        C2PersistentLoader.getInstance().put(name, value);
      }
      if (successCallback != null) {
        successCallback.apply(new C2StorageItemBean(""));
      }
    } else if (failCallback != null) {
      failCallback.apply(new C2StorageItemBean(""));
    }
  }

  @C2JsBridgeMethod
  public void removeItem(C2JsBridgeMap jsBridgeMap) {
    // the item's "name" as setItem and getItem take it, or its "key"
    String key = jsBridgeMap.hasKey("name") ? jsBridgeMap.getString("name") : jsBridgeMap.getString("key");

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    if (!TextUtils.isEmpty(key)) {
      // The key is cleared from both stores because getItem reads both, and success is reported
      // even if the key held nothing.
      C2TempDomainStorageUtil.setItem(key, null);
      C2PersistentLoader.getInstance().remove(key);
      if (successCallback != null) {
        successCallback.apply(new C2StorageItemBean(""));
      }
    } else if (failCallback != null) {
      failCallback.apply(new C2StorageItemBean(""));
    }
  }
}
