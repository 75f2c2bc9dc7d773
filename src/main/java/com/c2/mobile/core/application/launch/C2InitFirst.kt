package com.c2.mobile.core.application.launch

/**
 * 所有步骤一定是先于[C2Juxtapose]标记的注解方法
 */
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class C2InitFirst
