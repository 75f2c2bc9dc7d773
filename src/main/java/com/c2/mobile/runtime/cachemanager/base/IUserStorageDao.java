/*
 * Declares the save, read and delete operations for the user's tokens and organization data, each
 * passed as a string, plus clearAll to remove them together.
 */
package com.c2.mobile.runtime.cachemanager.base;

public interface IUserStorageDao {

    void delAuthToken();

    void delOrgData();

    void delRefreshAuthToken();

    String getAuthToken();

    String getCurrentOrgData();

    String getOrgData();

    String getRefreshAuthToken();

    void saveAuthToken(String authToken);

    void saveCurrentOrgData(String orgData);

    void saveOrgData(String orgList);

    void saveRefreshAuthToken(String refreshAuthToken);

    void clearAll();
}
