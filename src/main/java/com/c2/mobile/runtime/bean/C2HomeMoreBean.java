package com.c2.mobile.runtime.bean;

/**
 * C2HomeMoreBean
 *
 */
public class C2HomeMoreBean extends C2HomeTabBean {
}
