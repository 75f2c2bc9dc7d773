package com.c2.mobile.container.plugins.module;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.core.permission.C2PermissionManager;
import com.c2.mobile.core.util.C2ToastUtils;

public class C2TelModule extends C2AbsJsModule {
    @Override
    public String getModuleName() {
        return "telephone";
    }

    @C2JsBridgeMethod
    public void addContact(C2JsBridgeMap param, final C2JsBridgeAdditional additional) {
        String name = param.getString("name");
        final String phoneNumber = param.getString("phoneNumber");
        final C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = param.getCallback("onFail");

        if (TextUtils.isEmpty(phoneNumber)) {
            if (onFail != null) {
                onFail.apply(C2ErrorUtil.getErrorInfo("0", "手机号不能为空"));
            }
            return;
        }
        if (additional.getmContext() != null) {
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, TextUtils.isEmpty(name) ? "" : name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);

            additional.getmContext().startActivity(intent);
        }
    }


    @C2JsBridgeMethod
    public void call(C2JsBridgeMap param, C2JsBridgeAdditional additional) {
        final String phoneNumber = param.getString("phoneNumber");
        final String phoneCode = param.getString("phoneCode");
        final C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = param.getCallback("onFail");

        if (TextUtils.isEmpty(phoneNumber)) {
            if (onFail != null) {
                onFail.apply(C2ErrorUtil.getErrorInfo("0", "手机号不能为空"));
            }
            return;
        }


        if (additional.getmContext() != null && additional.getmContext() instanceof ComponentActivity) {
            C2PermissionManager.with((ComponentActivity) additional.getmContext()).request(new String[]{Manifest.permission.READ_PHONE_STATE},
                    grantedPermission -> {
                        Intent mIntent = new Intent(Intent.ACTION_DIAL);
                        mIntent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(phoneCode) ? "" : phoneCode) + phoneNumber));

                        additional.getmContext().startActivity(mIntent);
                        if (onSuccess != null) {
                            onSuccess.apply("跳转成功");
                        }
                        return null;
                    }, deniedPermission -> {
                        C2ToastUtils.showShort("权限被拒绝");
                        if (onFail != null) {
                            onFail.apply(C2ErrorUtil.getErrorInfo("0", "权限被拒绝"));
                        }
                        return null;
                    });
        }


    }

    @C2JsBridgeMethod
    public void sendSMS(C2JsBridgeMap param, C2JsBridgeAdditional additional) {
        String smsContent = param.getString("smsContent");
        final String phoneNumber = param.getString("phoneNumber");
        final C2JsBridgeCallback onSuccess = param.getCallback("onSuccess");
        final C2JsBridgeCallback onFail = param.getCallback("onFail");

        if (TextUtils.isEmpty(phoneNumber)) {
            if (onFail != null) {
                onFail.apply(C2ErrorUtil.getErrorInfo("0", "手机号不能为空"));
            }
            return;
        }


        if (additional.getmContext() != null && additional.getmContext() instanceof ComponentActivity) {
            C2PermissionManager.with((ComponentActivity) additional.getmContext()).request(new String[]{Manifest.permission.READ_PHONE_STATE},
                    grantedPermission -> {
                        Uri uri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", TextUtils.isEmpty(smsContent) ? "" : smsContent);
                        additional.getmContext().startActivity(intent);
                        if (onSuccess != null) {
                            onSuccess.apply("跳转成功");
                        }
                        return null;
                    }, deniedPermission -> {
                        C2ToastUtils.showShort("权限被拒绝");
                        if (onFail != null) {
                            onFail.apply(C2ErrorUtil.getErrorInfo("0", "权限被拒绝"));
                        }
                        return null;
                    });
        }

    }

}
