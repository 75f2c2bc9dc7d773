/*
 * Tags a method with the lifecycle event it handles, ON_NULL unless set; runtime retention lets
 * reflection read it.
 */
package com.c2.mobile.runtime.plugins.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 运行时注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface C2RuntimeMethod {
    String event() default C2RuntimeLifeCycleEvent.ON_NULL;
}
