package com.c2.mobile.runtime.bean;

/**
 * C2HomeHideBean
 *
 */
public class C2HomeHideBean extends C2HomeTabBean {
}
