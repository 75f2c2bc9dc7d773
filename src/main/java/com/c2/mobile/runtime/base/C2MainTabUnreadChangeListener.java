package com.c2.mobile.runtime.base;

/**
 * 主框架 TabLayout的未读数变化修改监听
 */
public interface C2MainTabUnreadChangeListener {

    /**
     * @param unRead Tab的未读数量
     * @param fragment Tab里的 Fragment
     */
    void unReadChanged(int unRead,C2BaseFragment fragment);

}
