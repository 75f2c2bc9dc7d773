/*
 * Runtime-visible class annotation that the fragment registry reads to get a fragment's appId,
 * path and caching mode.
 */
package com.c2.mobile.runtime.instance.customnative;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface C2NativeModule {
    String appId() default "";
    String path() default "";
    boolean useCache() default false;
}
