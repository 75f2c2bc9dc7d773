package com.c2.mobile.container.plugins.module;

import android.text.TextUtils;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.container.bean.C2CustomLoginInfo;
import com.c2.mobile.container.bean.C2CustomUserInfo;
import com.c2.mobile.container.jsbridge.C2ErrorUtil;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.net.C2MobileContainerNetFactory;
import com.c2.mobile.core.encryption.C2CodeType;
import com.c2.mobile.core.encryption.C2Encryption;
import com.c2.mobile.log.C2Log;
import com.c2.mobile.runtime.auth.C2AccountManager;
import com.c2.mobile.runtime.bean.C2LoginParamsBean;
import com.c2.mobile.runtime.bean.C2LoginV2Bean;
import com.c2.mobile.runtime.bean.C2RegisterBean;
import com.c2.mobile.runtime.bean.C2UserInfo;
import com.c2.mobile.runtime.constant.C2AppConstant;
import com.c2.mobile.runtime.event.C2Event;
import com.c2.mobile.runtime.net.base.C2MethodInvoke;
import com.c2.mobile.runtime.net.base.C2RuntimeCallBack;
import com.google.gson.Gson;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class C2PermissionModule extends C2AbsJsModule {

  public static String getSuffix(int n) {
    String s = "";
    for (int i = 0; i < n; i++) {
      s += "0";
    }
    return s;
  }

  @Override
  public String getModuleName() {
    return "auth";
  }

  @C2JsBridgeMethod
  public void loginSuccess(C2JsBridgeMap jsBridgeMap) {

  }

  @C2JsBridgeMethod
  public void checkLogin(C2JsBridgeCallback cb, C2JsBridgeAdditional c2JsBridgeAdditional) {
    C2Log.i("checkLogin 调用了");
    C2CustomLoginInfo info = new C2CustomLoginInfo();
    if (c2JsBridgeAdditional.getmContext() != null) {
      if (C2AccountManager.getInstance().getUserInfo() != null) {
        info.setLogined(true);
        C2Log.i("checkLogin 返回了 true");
      } else {
        info.setLogined(false);
        C2Log.i("checkLogin 返回了 false");
      }
      if (cb != null) {
        cb.apply(info);
      }
    }
  }

  @C2JsBridgeMethod
  public void chooseOrg(final C2JsBridgeMap jsBridgeMap) {
    String orgId = jsBridgeMap.getString("orgId");

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    C2AccountManager.getInstance().chooseOrg(true, orgId, new C2AccountManager.OnOrgTokenListener() {
      @Override
      public void onSuccess() {
        if (successCallback != null) {
          successCallback.apply();
        }

        C2Event.event("user_login");
      }

      @Override
      public void onError(String code, String message) {
        if (failCallback != null) {
          failCallback.apply(code, message);
        }
      }
    });

  }

  @C2JsBridgeMethod
  public void login(C2JsBridgeMap jsBridgeMap, C2JsBridgeAdditional additional) {
    String type = jsBridgeMap.getString("type");
    String account = jsBridgeMap.getString("account");
    String imageCode = jsBridgeMap.getString("imageCode");
    String pwd = jsBridgeMap.getString("pwd");

    //是否自动登录
    boolean isAutoLogin = jsBridgeMap.getBoolean("isAutoLogin");
    C2PersistentLoader.getInstance().put("c2_auto_login", isAutoLogin);
    C2PersistentLoader.getInstance().remove(C2AppConstant.C2_AUTO_LOGIN_FROM_CONFIG);

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    C2LoginParamsBean bean = new C2LoginParamsBean();
    bean.setType(type);
    bean.setUsername(account);
    bean.setImageCode(imageCode);
    bean.setPassword(pwd);
    bean.setCaData(jsBridgeMap.getString("caData"));
    bean.setCaCert(jsBridgeMap.getString("caCert"));
    bean.setCaSign(jsBridgeMap.getString("caSign"));
    bean.setUserCode(jsBridgeMap.getString("userCode"));
    C2AccountManager.getInstance().loginV2(bean, new C2AccountManager.OnLoginV2Listener() {
      @Override
      public void onLoginV2Success(String authCode) {
        if (successCallback != null) {
          C2LoginV2Bean bean = new C2LoginV2Bean();
          bean.setAuthCode(authCode);
          successCallback.apply(bean);
        }
      }

      @Override
      public void onLoginV2Fail(String errorCode, String errMsg) {
        C2Log.e("onLoginFail code = " + errorCode + "  errMsg = " + errMsg);
        if (failCallback != null) {
          failCallback.apply(C2ErrorUtil.getErrorInfo(errorCode, errMsg));
        }
      }
    });
  }

  @C2JsBridgeMethod
  public void logout(C2JsBridgeMap jsBridgeMap) {
    boolean cleanCache = jsBridgeMap.getBoolean("cleanCache");

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    C2AccountManager.getInstance().logout(cleanCache, new C2AccountManager.OnLogoutListener() {
      @Override
      public void onLogoutSuccess() {
        //清除用户信息
        C2PersistentLoader.getInstance().remove("userInfo");
        C2PersistentLoader.getInstance().remove("customUserInfo");

        if (successCallback != null) {
          successCallback.apply();
        }
      }

      @Override
      public void onLogoutFail() {
        if (failCallback != null) {
          failCallback.apply(C2ErrorUtil.getErrorInfo("0", "退出登录失败"));
        }
      }
    });

  }

  @C2JsBridgeMethod
  public void getUserInfo(C2JsBridgeCallback cb, C2JsBridgeAdditional c2JsBridgeAdditional) {

    if (c2JsBridgeAdditional.getmContext() != null) {

      C2CustomUserInfo cui = null;
      C2UserInfo ui = C2AccountManager.getInstance().getUserInfo();
      if (ui != null) {
        String json = C2PersistentLoader.getInstance().getString("customUserInfo");
        if (!TextUtils.isEmpty(json)) {
          cui = new Gson().fromJson(json, C2CustomUserInfo.class);
          cui.setOrgId(ui.getOrgId());
          cui.setEmpId(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getEmpId());
          cui.setEmpPhone(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getPhone());
          cui.setEmpAvatar(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getAvatar());
          cui.setRealName(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getRealname());
        } else {
          cui = new C2CustomUserInfo();
          cui.setUserid(ui.getUserId());
          cui.setOpenId(ui.getUserId());
          cui.setUnionid(ui.getUserId());
          cui.setNickname(ui.getNickname());
          cui.setPhone(ui.getPhone());
          cui.setAvatar(ui.getAvatar());
          cui.setSex(ui.getSex());
          cui.setEmail(ui.getEmail());
          cui.setOrgId(ui.getOrgId());
          cui.setEmpId(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getEmpId());
          cui.setEmpPhone(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getPhone());
          cui.setEmpAvatar(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getAvatar());
          cui.setRealName(ui.getEmpDTO() == null ? "" : ui.getEmpDTO().getRealname());
          cui.setToken("Bearer " + C2PersistentLoader.getInstance()
              .getString("c2_authorization_token"));
        }
      }

      if (cui == null || cb == null) {
        C2Log.i("getUserInfo:  信息为空");
        if (cb != null) {
          cb.apply("{}");
        }
      } else {
        //token的前边插入字段
        String newToken = "Bearer " + C2PersistentLoader.getInstance()
            .getString("c2_authorization_token");
        if (!TextUtils.isEmpty(newToken) && !newToken.equals(cui.getToken())) {
          cui.setToken(newToken);
        }

        cb.apply(cui);
        // the user info carries the auth token, so it is not written to the log
        C2Log.i("getUserInfo:  user info returned");
      }
    }
  }

  @C2JsBridgeMethod
  public void updateUserInfo(C2JsBridgeMap jsBridgeMap) {

    C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");
  }

  /**
   * 修改密码
   */
  @C2JsBridgeMethod()
  public void modifyPassword(C2JsBridgeMap jsBridgeMap) {
    String oldPwd = jsBridgeMap.getString("password");
    String newPwd = jsBridgeMap.getString("newPassword");

    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");

    if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
      if (failCallback != null) {
        failCallback.apply(C2ErrorUtil.getErrorInfo("0", "旧密码或者新密码均不能为空"));
      }
      return;
    }

    String newKey = null;
    if (oldPwd.length() > 16) {
      newKey = oldPwd.substring(0, 16);
    } else {
      newKey = oldPwd + getSuffix(16 - oldPwd.length());
    }

    try {
      String encryptOld = C2Encryption.encode(C2CodeType.AES, oldPwd, "1234567812345678", "1234567812345678");
      String encryptNew = C2Encryption.encode(C2CodeType.AES, newPwd, newKey, newKey);
      HashMap<String, Object> params = new HashMap<>(2);
      params.put("password", encryptOld);
      params.put("newPassword", encryptNew);
      C2MobileContainerNetFactory.request("/mams/api/password/change", C2MethodInvoke.invoke("post")).setBodyParams(params).execute(new C2RuntimeCallBack<String>() {
        @Override
        public void onSuccess(String code, String data, Map headers) {
          String temp = (String) data;
          if (temp != null) {
            if (successCallback != null) {
              successCallback.apply();
            }
          } else {
            if (failCallback != null) {
              failCallback.apply(C2ErrorUtil.getErrorInfo("0", "修改密码失败"));
            }
          }
        }

        @Override
        public void onError(String code, String errMsg) {
          super.onError(code, errMsg);
          if (failCallback != null) {
            failCallback.apply(C2ErrorUtil.getErrorInfo(String.valueOf(code), errMsg));
          }
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      if (failCallback != null) {
        failCallback.apply(C2ErrorUtil.getErrorInfo("0", e.getMessage()));
      }
    }
  }

  /**
   * 请求授权码
   */
  @C2JsBridgeMethod()
  public void requestAuthCode(C2JsBridgeMap jsBridgeMap, C2JsBridgeAdditional additional) {
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");
    HashMap<String, Object> params = new HashMap<>();
    params.put("appId", additional.getAppId());
    ArrayList<String> scopes = new ArrayList<>();
    scopes.add("openid");
    scopes.add("nickname");
    scopes.add("avatar");
    params.put("scopes", scopes);
    C2MobileContainerNetFactory.request("/mams/api/auth/usercode", C2MethodInvoke.invoke("get")).setQueryParams(params).execute(new C2RuntimeCallBack<String>() {
      @Override
      public void onSuccess(String code, String data, Map headers) {
        String authCode = (String) data;
        if (successCallback != null) {
          successCallback.apply(authCode);
        }
      }

      @Override
      public void onError(String code, String errMsg) {
        super.onError(code, errMsg);
        if (failCallback != null) {
          failCallback.apply(String.valueOf(code), errMsg);
        }
      }
    });
  }

  /**
   * 注册
   */
  @C2JsBridgeMethod()
  public void register(C2JsBridgeMap jsBridgeMap) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    String username = jsBridgeMap.getString("username");
    String pwd = jsBridgeMap.getString("password");
    String verifyCode = jsBridgeMap.getString("verifyCode");
    String phone = jsBridgeMap.getString("phone");
    String c2_aes_key = C2AppConstant.AppSecretKey;
    c2_aes_key = c2_aes_key == null ? "1234567812345678" : c2_aes_key;
    String encryptPwd = C2Encryption.encode(C2CodeType.AES, pwd, c2_aes_key);
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");
    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
      C2AccountManager.getInstance().register(username, verifyCode, phone, encryptPwd, new C2AccountManager.OnRegisterListener() {
        @Override
        public void onRegisterSuccess(C2RegisterBean bean) {
          if (successCallback != null) {
            C2RegisterBean registerBean = new C2RegisterBean();
            registerBean.setNickname(bean.getNickname());
            registerBean.setPassword(bean.getPassword());
            registerBean.setPhone(bean.getPhone());
            registerBean.setUserId(bean.getUserId());
            registerBean.setUsername(bean.getUsername());
            registerBean.setCreatedAt(bean.getCreatedAt());
            successCallback.apply(registerBean);
          }
        }

        @Override
        public void onRegisterFail(String errorCode, String errMsg) {
          if (failCallback != null) {
            failCallback.apply(C2ErrorUtil.getErrorInfo(errorCode, errMsg));
          }
        }
      });
    } else {
      C2Log.e("register username or password is null");
    }
  }

  /**
   * 发送验证码.
   */
  @C2JsBridgeMethod()
  public void sendVerificationCode(C2JsBridgeMap jsBridgeMap) {
    String phone = jsBridgeMap.getString("phone");
    String type = jsBridgeMap.getString("type");
    final C2JsBridgeCallback successCallback = jsBridgeMap.getCallback("onSuccess");
    final C2JsBridgeCallback failCallback = jsBridgeMap.getCallback("onFail");
    HashMap<String, Object> params = new HashMap<>();
    params.put("phone", phone);
    params.put("type", type);
    C2MobileContainerNetFactory.request("/mams/api/auth/sendMsgCode",
        C2MethodInvoke.invoke("get")).setQueryParams(params).execute(new C2RuntimeCallBack<String>() {

          @Override
          public void onSuccess(String code, String data, Map headers) {
            String authCode = (String) data;
            if (successCallback != null) {
              successCallback.apply(authCode);
            }
          }

          @Override
          public void onError(String code, String errMsg) {
            super.onError(code, errMsg);
            if (failCallback != null) {
              failCallback.apply(String.valueOf(code), errMsg);
            }
          }
        });
  }

}
