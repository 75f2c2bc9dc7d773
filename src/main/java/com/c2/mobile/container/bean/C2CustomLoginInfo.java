package com.c2.mobile.container.bean;

/**
 * Login state sent to the page by auth.checkLogin.
 */
public class C2CustomLoginInfo {
    /**
     * The page reads this field by its exact name, so renaming it changes the JSON key the page
     * sees.
     */
    public boolean logined;

    public void setLogined(boolean logined) {
        this.logined = logined;
    }
}
