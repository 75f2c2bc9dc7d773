/*
 * Parses a response body or cached string into V, the first type argument of the runtime class's
 * parameterized superclass, and hands the outcome first to onSuccess or onError, then to
 * onServerCallBack, whose return value becomes onResponse's result. parseData serves both the
 * network path and onCache. For a cached string, onServerCallBack runs with isCache true and code
 * 0, and onCacheData then decides what onCache returns.
 */
package com.c2.mobile.core.net.callback

import com.c2.mobile.core.net.callback.exception.C2ExceptionHandle
import com.c2.mobile.core.util.C2GsonUtil
import retrofit2.Response
import java.lang.reflect.ParameterizedType

/**
 * 自带Gson解析的C2CallBack类，请求使用其子类
 *
 * 该类中范型的类型将对返回的结果直接进行解析转换，转换规则如下：
 *
 * 1.如果请求返回的数据结构属于json，那么该类将尝试按照该类声明中的第一个范型类型进行转换；
 *
 * 2.支持缓存，缓存数据经解析后回调onServerCallBack和onCacheData；
 */
abstract class C2TypeForResultCallBack<V> : C2CallBack<String, V?> {

    abstract fun onServerCallBack(
        isCache: Boolean = false,
        isSuccess: Boolean,
        code: Int,
        data: V? = null,
        error: String? = null
    ):Any?

    abstract fun onCacheData(
        cache: V?
    ):Boolean

    /**
     * 真正的请求结果回调
     *
     * @param code 请求结果状态码
     * @param data 请求结果数据
     */
    abstract fun onSuccess(
        code: Int,//请求结果状态码
        data: V? = null,//请求结果数据
        headers : Map<String,List<String>>//服务器回传头
    )


    final override fun onResponse(t: Response<String>?, e: Throwable?): V?{
        return if (t == null){
            changeError(e)
            null
        }else{
            val response = t.body()
            val json = response?.let { parseData(it) }
            // Only a non-empty body that parses to null counts as failure (code -5);
            // onServerCallBack still runs, with isSuccess false, so the subclass sees it.
            if (response?.isNotEmpty()==true&&json==null){
                val errorString ="json解析失败"
                val code = -5
                onError(code,errorString)
                onServerCallBack(isSuccess = false, code = code, error = errorString) as V?
            }else {
                val originBody = if (e != null) C2ExceptionHandle.handleException(e).message else t.errorBody()?.string()
                if (t.isSuccessful) onSuccess(t.code(), json,t.headers().toMultimap().toMutableMap()) else onError(
                    t.code(),
                    originBody
                )
                // isSuccess follows the HTTP status, so a non-2xx reply reaches onServerCallBack
                // with the error text as well.
                onServerCallBack(isSuccess = t.isSuccessful, code = t.code(), error = originBody, data = json) as V?
            }
        }
    }

    fun parseData(it: String) :V?{
        // The cast needs the runtime class's direct superclass to be parameterized, as with a
        // subclass of C2TypeCallBack<User>.
        val superclass = this.javaClass.genericSuperclass as ParameterizedType
        val fType = superclass.actualTypeArguments[0]
        return if (fType == String::class.java&& !it.startsWith("\"")&& !it.endsWith("\""))
            //当请求到的String类型，且json结构不是以引号开头或结尾时，直接返回
            it as V?
        else{
            // A null result is replaced by a new instance of V when one can be created, using the raw
            // class for collection and generic types.
            C2GsonUtil.fromJson<V>(it, fType).let { result ->
                result ?: if (fType.typeNameCompat().startsWith("java.util.") || fType.typeNameCompat()
                        .startsWith("com.google.gson.internal")
                    || fType.typeNameCompat().contains("<") || fType.typeNameCompat().contains(">")
                ){
                    // For V = List<User>, the raw class is an interface, so newInstance throws and
                    // the result is null; ArrayList<User> would give an empty list.
                    runCatching { ((fType as ParameterizedType).rawType as Class<*>).newInstance() as V? }.getOrNull()
                }else {
                    // Needs a no-argument constructor; any failure gives null.
                    runCatching { (fType as Class<*>).newInstance() as V? }.getOrNull()
                }
            }
        }
    }

    /**
     * The return value comes from onCacheData, not from onServerCallBack.
     */
    final override fun onCache(it: String): Boolean{
        val json = parseData(it)
        onServerCallBack(isCache = true, isSuccess = true, code = 0, data = json)
        return onCacheData(json)
    }
}
