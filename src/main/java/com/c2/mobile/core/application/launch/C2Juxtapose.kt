package com.c2.mobile.core.application.launch

/***
 * 添加此标记的方法，将和同步骤的其它方法并发执行
 */
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class C2Juxtapose
