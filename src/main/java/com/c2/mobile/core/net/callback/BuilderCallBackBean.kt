/*
 * Carries the parsed result of a request together with the flag returned by onSuccess.
 */
package com.c2.mobile.core.net.callback

data class BuilderCallBackBean<T> (val bean: T?, val isNeedBreak: Boolean){

    override fun toString(): String {
        return "BuilderCallBackBean(bean=$bean, isNeedBreak=$isNeedBreak)"
    }
}
