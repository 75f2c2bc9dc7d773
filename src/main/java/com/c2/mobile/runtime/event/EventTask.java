package com.c2.mobile.runtime.event;

import android.text.TextUtils;

import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.bean.C2EventBean;
import com.c2.mobile.runtime.constant.C2EventConstant;
import com.c2.mobile.runtime.database.C2AppDbHelper;
import com.c2.mobile.runtime.net.C2RuntimeNet;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventTask implements Runnable {
  public String action;
  public Map params;

  public EventTask(String action, Map params) {
    this.action = action;
    this.params = params;
  }

  @Override public void run() {
    // Both checks drop the event for good. Nothing is kept to send later.
    if (!C2EventManager.hasInit) {
      C2Log.e("please init C2EventManager!");
      return;
    }

    if (C2EventConstant.SWITCH_OFF) {
      C2Log.d("the sdk is SWITCH_OFF");
      return;
    }

    try {
      List<C2EventBean> mBean = null;

      // A crash action sends every stored row for that action instead of building a new bean.
      if ("crash".equals(action)) {
        mBean = C2AppDbHelper.getInstance().getEventDao().queryEventByAction(action);
      } else {
        C2EventBean eventBean = C2EventDecorator.generateEventBean(action, params);
        if (eventBean == null) {
          C2Log.d(" event bean == null");
          return;
        } else {
          C2Log.d(" event " + eventBean.toString());
        }

        mBean = new ArrayList<>(1);
        mBean.add(eventBean);
      }
      // Gson writes an empty list as "[]", so this check does not stop an empty send. The JSON is
      // only tested here; mBean itself is what gets posted.
      String requestJson = new Gson().toJson(mBean);
      if (!TextUtils.isEmpty(requestJson)) {
        C2RuntimeCallBack<String> mCallBack = new C2RuntimeCallBack<String>() {
          @Override public void onSuccess(String code, String obj, Map<String, List<String>> ext) {
            C2Log.e("EventTask collect log onSuccess code: " + code + " data " + obj);
            if ("crash".equals(action)) {
              C2AppDbHelper.getInstance().getEventDao().deleteAllMessages();
            }
          }

          @Override public void onError(String code, String error) {
            super.onError(code, error);
            C2Log.e("EventTask collect log onError code: " + code + " error: " + error);
          }
        };

        C2RuntimeNet.post("/mams/api/log/collect").setBodyParams((Object) mBean).execute(mCallBack);
      }
    } catch (Exception ex) {
      // Any failure ends the task with only a stack trace.
      ex.printStackTrace();
    }
  }
}
