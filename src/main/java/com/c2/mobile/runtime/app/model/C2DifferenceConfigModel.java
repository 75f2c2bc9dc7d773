/*
 * Empty model class, holding no fields or methods.
 */
package com.c2.mobile.runtime.app.model;

public class C2DifferenceConfigModel {

}
