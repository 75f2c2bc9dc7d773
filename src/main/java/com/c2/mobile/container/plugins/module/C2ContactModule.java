/*
 * Provides the "contact" bridge module, which carries contact-picker traffic between the page and
 * the host. selectMembers hands the page's onSuccess callback to the hosting web view's UI
 * callback. selectedContact parses the users and departments the page chose into one
 * C2ContactSelectedBean and publishes it through the shared ContactResultLiveData singleton. The
 * nested interface declares the two host-side hooks.
 */
package com.c2.mobile.container.plugins.module;

import com.c2.mobile.container.bean.C2ContactSelectedBean;
import com.c2.mobile.container.bean.C2ContactUserInfoBean;
import com.c2.mobile.container.jsbridge.C2JsBridgeMethod;
import com.c2.mobile.container.jsbridge.callback.C2JsBridgeCallback;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeAdditional;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeArray;
import com.c2.mobile.container.jsbridge.jsobject.C2JsBridgeMap;
import com.c2.mobile.container.livedata.ContactResultLiveData;
import com.c2.mobile.container.webview.view.C2WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 通讯录模块
 */
public class C2ContactModule extends C2AbsJsModule {
    @Override
    public String getModuleName() {
        // Also serves as the plugin name through the base class.
        return "contact";
    }

    /**
     * Host-side hooks for contact selection: one receives the parsed selection, the other keeps
     * the page callback for the members picker.
     */
    public interface C2ContactModuleCallBack {

        void setOnSelectedContactCallback(C2ContactSelectedBean contactSelectedBean);

        void setOnSelectMembersCallback(C2JsBridgeCallback jsBridgeCallback);
    }

    @C2JsBridgeMethod
    public void selectMembers(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        // This may be null if the page gave no onSuccess; it is passed on unchanged.
        C2JsBridgeCallback onSuccess = options.getCallback("onSuccess");
        // If the web view is not a C2WebView, or it has no UI callback, the request is dropped and
        // onSuccess is never called.
        if (additional.getmWebView() instanceof C2WebView && ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack() != null) {
            ((C2WebView) additional.getmWebView()).getC2WebViewUiCallBack().setOnSelectMembersCallback(onSuccess);
        }
    }


    @C2JsBridgeMethod
    public void selectedContact(C2JsBridgeMap options, C2JsBridgeAdditional additional) {
        // 获取选中的用户
        C2JsBridgeArray selectedUsersJsArray = options.getJsBridgeArray("selectedUsers");
        // 获取选择的部门
        C2JsBridgeArray selectedDepartmentsJsArray = options.getJsBridgeArray("selectedDepartments");

        // Both lists start empty, so the bean always carries non-null lists even when the page
        // sends neither array.
        C2ContactSelectedBean contactSelectedBean = new C2ContactSelectedBean();
        List<C2ContactUserInfoBean> selectedUsers = new ArrayList<>();
        List<C2ContactSelectedBean.Department> selectedDepartments = new ArrayList<>();
        if (selectedUsersJsArray != null && !selectedUsersJsArray.isEmpty()) {
            for (int i = 0; i < selectedUsersJsArray.size(); i++) {
                // Each entry is parsed in its own try block, so a bad entry is skipped and the
                // rest are kept; with three users where the second fails, two are published.
                try {
                    C2JsBridgeMap c2JsBridgeMap = selectedUsersJsArray.getMap(i);
                    C2ContactUserInfoBean c2ContactUserInfoBean = new C2ContactUserInfoBean();
                    c2ContactUserInfoBean.setUserId(c2JsBridgeMap.getString("userId"));
                    c2ContactUserInfoBean.setNickname(c2JsBridgeMap.getString("nickname"));
                    c2ContactUserInfoBean.setAvatar(c2JsBridgeMap.getString("avatar"));
                    selectedUsers.add(c2ContactUserInfoBean);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (selectedDepartmentsJsArray != null && !selectedDepartmentsJsArray.isEmpty()) {
            for (int i = 0; i < selectedDepartmentsJsArray.size(); i++) {
                try {
                    C2JsBridgeMap c2JsBridgeMap = selectedDepartmentsJsArray.getMap(i);
                    C2ContactSelectedBean.Department department = new C2ContactSelectedBean.Department();
                    department.setDeptName(c2JsBridgeMap.getString("deptName"));
                    department.setDeptId(c2JsBridgeMap.getString("deptId"));
                    // deptNumber is read as an int, while the department's other two fields are
                    // strings.
                    department.setDeptNumber(c2JsBridgeMap.getInt("deptNumber"));
                    selectedDepartments.add(department);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        contactSelectedBean.setSelectedUsers(selectedUsers);
        contactSelectedBean.setSelectedDepartments(selectedDepartments);
        // The result goes only to the shared singleton; this method calls no page callback.
        ContactResultLiveData.getInstance().setValue(contactSelectedBean);
    }

}
