package com.c2.mobile.container.bean;

/**
 * The web font size sent to the page by system.getSystemFontSize.
 */
public class C2FontSizeBean {
    /**
     * There is no setter, so callers assign the field. Left unset, it reaches the page as 0.
     */
    public int fontSize;
}
