package com.c2.mobile.runtime.bean;

/**
 * C2HomeSysBean
 *
 */
public class C2HomeSysBean extends C2HomeTabBean {
}
