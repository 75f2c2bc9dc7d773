package com.c2.mobile.container.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a JS module as callable from the page (C2JsBridgeUtils.getAllMethod finds them).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface C2JsBridgeMethod {
}
