package com.c2.mobile.container.plugins.module;

import android.os.Build;

import com.c2.mobile.container.bean.C2MicroFileBean;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.runtime.filemanager.C2FileHandler;
import com.c2.mobile.runtime.filemanager.bean.C2FileBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CropImageListener implements C2FileHandler.C2ImageCropListener {
    public final ChooseImageListener chooseListener;// 外部类的持有者

    public CropImageListener(ChooseImageListener c2ImageModule) {
        this.chooseListener = c2ImageModule;
    }

    @Override
    public void onReceiver(C2FileBean uri) {
        List<C2MicroFileBean> list = new ArrayList<>();
        File file = new File(uri.getFileUrl());
        C2MicroFileBean microFileBean = new C2MicroFileBean();
        microFileBean.setPath(uri.getFileUrl());
        microFileBean.setSize(file.length());
        microFileBean.setFileName(file.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String contentType = Files.probeContentType(file.toPath());
                microFileBean.setType(contentType);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        list.add(microFileBean);
        C2JsBridgeCallback successCallback = chooseListener.successCallback;
        if (successCallback != null) {
            successCallback.apply(list);
        }
    }

    @Override
    public void onFail(String code, String errorMsg) {
        C2JsBridgeCallback failCallback = chooseListener.failCallback;
        if (failCallback != null) {
            failCallback.apply(C2ErrorUtil.getErrorInfo(code, errorMsg));
        }
    }
}
