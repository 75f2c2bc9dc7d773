/*
 * Turns a string Retrofit response into a value of the subclass's type argument V, reports it
 * through onSuccess or onError, and returns it wrapped in BuilderCallBackBean. V is read by
 * reflection from the runtime class's generic superclass, so that superclass must be parameterized
 * with V first. A String V with a body neither starting nor ending with a quote is passed through
 * as is; everything else goes through C2GsonUtil. A null parse result falls back to a new instance
 * of V's class, and caching is off.
 */
package com.c2.mobile.core.net.callback

import com.c2.mobile.core.net.callback.exception.C2ExceptionHandle
import com.c2.mobile.core.util.C2GsonUtil
import retrofit2.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 最基本的CallBack类 需要自己控制解析流程的可以使用
 *
 * 不支持缓存
 */
abstract class C2BuilderTypeCallBack<V> : C2CallBack<String, BuilderCallBackBean<V?>> {

    /**
     * 真正的请求结果回调
     *
     * @param code 请求结果状态码
     * @param data 请求结果数据
     * @return 是否自己处理其他逻辑
     */
    abstract fun onSuccess(
        code: Int,//请求结果状态码
        data: V? = null,//请求结果数据
        header :Map<String,List<String>> = mutableMapOf()//服务器回传头
    ): Boolean

    override fun onError(code: Int, error: String?) {}

    final override fun onResponse(
        t: Response<String>?,
        e: Throwable?
    ): BuilderCallBackBean<V?> {
        // Stays false unless a successful response reaches onSuccess, whose return value it then
        // takes.
        var isNeedBreak = false
        // A null response means no reply arrived; the throwable goes to onError via changeError
        // and the data is null.
        val data: V? = if (t == null){
            changeError(e)
            null
        }else {
            val response = t.body()
            var json: V? = null
            response?.let { responseString ->
                // 通过反射获取泛型最终的类型
                val superclass: ParameterizedType =
                    this@C2BuilderTypeCallBack.javaClass.genericSuperclass as ParameterizedType
                // For a subclass of C2BuilderTypeCallBack<List<User>>, this is List<User>.
                val ftype: Type = superclass.actualTypeArguments[0]
                // With V = String, a body hello is returned unchanged, while a body starting or
                // ending with a quote goes through Gson.
                json =
                    if (ftype == String::class.java && !responseString.startsWith("\"") && !responseString.endsWith(
                            "\""
                        )
                    ) {
                        //当请求到的String类型，且json结构不是以引号开头或结尾时，直接返回
                        responseString as V?
                    } else {
                        C2GsonUtil.fromJson<V>(
                            responseString,
                            ftype
                        )
                    }
                // When parsing yields null, a new instance of V is created where possible, using the raw class
                // for collection and generic types such as List<X>.
                if (json == null) {
                    // json 解析 T 失败 直接用 T原来的类，去创建对象
                    json = runCatching { if (ftype.typeNameCompat().startsWith("java.util.") || ftype.typeNameCompat()
                            .startsWith("com.google.gson.internal")
                        || ftype.typeNameCompat()
                            .contains("<") || ftype.typeNameCompat().contains(">")
                    ){
                        ((superclass.actualTypeArguments[0] as ParameterizedType).rawType as Class<*>).newInstance() as V?
                    }else {
                        (superclass.actualTypeArguments[0] as Class<*>).newInstance()   as V?
                    } }.getOrNull()
                }
            }
            // Only a non-empty body that yields no value counts as a parse failure (code -5,
            // onSuccess skipped); an empty body falls through with whatever json holds.
            if (response?.isNotEmpty()==true&&json==null){
                onError(-5,"json解析失败")
                null
            }else {
                // The error text comes from the throwable when one accompanies the response,
                // otherwise from the error body.
                val originBody = if (e != null) C2ExceptionHandle.handleException(e).message else t.errorBody()?.string()
                if (t.isSuccessful) isNeedBreak = onSuccess(t.code(), json,t.headers().toMultimap().toMutableMap()) else onError(
                    t.code(),
                    originBody
                )
                json
            }
        }
       return BuilderCallBackBean(data, isNeedBreak = isNeedBreak)
    }

    /**
     * 不支持缓存，始终返回false
     */
    final override fun onCache(it: String): Boolean {
        return false
    }
}
