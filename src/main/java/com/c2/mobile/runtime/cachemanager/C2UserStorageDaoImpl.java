/*
 * Keeps the user's access token, refresh token, organization list and current organization as
 * strings in C2PersistentLoader's key-value store, under four fixed keys. Each save, get and
 * delete call goes straight to the loader and keeps no copy in memory, so a read made right after
 * a save returns what the store holds. The single shared instance comes from getInstance, which a
 * holder class creates lazily on first use.
 */
package com.c2.mobile.runtime.cachemanager;

import c2.mobile.persistent.C2PersistentLoader;

import com.c2.mobile.runtime.cachemanager.base.IUserStorageDao;
import com.c2.mobile.runtime.constant.C2RuntimeSpConstant;

public class C2UserStorageDaoImpl implements IUserStorageDao{

    /**
     * Key for the full organization list; the current organization is stored separately under the
     * next key.
     */
    private static final String ORG_LIST = "org_List";// 所有组织
    private static final String CURRENT_ORG_LIST = "current_org_List";// 当前组织

    // the keys the runtime's requests read the tokens from (C2RuntimeNetConfig, refreshToken), so a
    // token is stored once and clearAll removes the one the requests send
    private static final String Authorization_token = C2RuntimeSpConstant.TOKEN_KEY;// 认证token
    private static final String Authorization_refresh_token = C2RuntimeSpConstant.REFRESHTOKEN;//刷新token



    /**
     * The nested holder delays creating the instance until the first call, and JVM class
     * initialization makes sure it is created only once.
     */
    public static C2UserStorageDaoImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static C2UserStorageDaoImpl instance = new C2UserStorageDaoImpl();
    }


    /**
     * Removes all four keys, including the current organization that delOrgData leaves in place;
     * no other key in the store is touched.
     */
    @Override
    public void clearAll() {
        C2PersistentLoader.getInstance().remove(ORG_LIST);
        C2PersistentLoader.getInstance().remove(CURRENT_ORG_LIST);
        C2PersistentLoader.getInstance().remove(Authorization_token);
        C2PersistentLoader.getInstance().remove(Authorization_refresh_token);
    }

    @Override
    public void delAuthToken() {
        C2PersistentLoader.getInstance().remove(Authorization_token);
    }

    /**
     * Removes only the organization list, so getCurrentOrgData still returns the last saved
     * current organization.
     */
    @Override
    public void delOrgData() {
        C2PersistentLoader.getInstance().remove(ORG_LIST);

    }

    @Override
    public void delRefreshAuthToken() {
        C2PersistentLoader.getInstance().remove(Authorization_refresh_token);
    }

    @Override
    public String getAuthToken() {
        return C2PersistentLoader.getInstance().getString(Authorization_token);

    }

    @Override
    public String getCurrentOrgData() {
        return C2PersistentLoader.getInstance().getString(CURRENT_ORG_LIST);

    }

    @Override
    public String getOrgData() {
        return C2PersistentLoader.getInstance().getString(ORG_LIST);
    }

    @Override
    public String getRefreshAuthToken() {
        return C2PersistentLoader.getInstance().getString(Authorization_refresh_token);
    }

    /**
     * Overwrites any earlier token under the same key; only the latest save is kept.
     */
    @Override
    public void saveAuthToken(String authToken) {
        C2PersistentLoader.getInstance().put(Authorization_token,authToken);
    }

    @Override
    public void saveCurrentOrgData(String orgData) {
        C2PersistentLoader.getInstance().put(CURRENT_ORG_LIST,orgData);
    }

    @Override
    public void saveOrgData(String orgList) {
        C2PersistentLoader.getInstance().put(ORG_LIST,orgList);
    }

    @Override
    public void saveRefreshAuthToken(String refreshAuthToken) {
        C2PersistentLoader.getInstance().put(Authorization_refresh_token,refreshAuthToken);
    }
}
