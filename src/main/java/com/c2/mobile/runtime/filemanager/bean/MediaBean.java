/*
 * Declares a media bean type that has no fields or methods.
 */
package com.c2.mobile.runtime.filemanager.bean;

public class MediaBean {

}
