/*
 * Declares the Retrofit endpoints the network layer calls, with one overload for each mix of URL,
 * query map, body, parts and header map across GET, POST, PUT, PATCH and DELETE. Each method takes
 * the request URL at call time, through @Url or the {path} placeholder, so a single interface
 * serves every endpoint. Calls return an RxJava Observable of the whole Retrofit Response, which
 * leaves status checks and body parsing to callers. Most overloads give the body as a String,
 * while the plain GET and the download give a ResponseBody.
 */
package com.c2.mobile.core.net.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * api service interface
 */
interface ApiService {

    @GET
    fun doGet(@Url url: String, @QueryMap queryMap: Map<String, String>, @Body body: RequestBody, @HeaderMap header: Map<String, String>): Observable<Response<String>>

    @GET
    fun doGet(@Url url: String, @QueryMap queryMap: Map<String, String>, @HeaderMap header: Map<String, String>): Observable<Response<String>>

    /**
     * Returns the ResponseBody rather than a String, so callers can read binary content without
     * text conversion.
     */
    @GET
    fun doGet(@Url url: String): Observable<Response<ResponseBody>>

    /**
     * download file
     * 
     * @param range value of the "Range" header
     */
    @Streaming
    @GET
    fun doDownload(@Url url: String, @Header("Range") range: String): Observable<Response<ResponseBody>>

    /**
     * The body's media type comes from the RequestBody itself, so the same method sends JSON,
     * plain text or any other payload the caller builds.
     */
    @POST
    fun doPost(@Url url: String, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @POST
    fun doPost(@Url url: String, @QueryMap map: Map<String, String>, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    /**
     * for upload file
     */
    @Multipart
    @POST
    fun doPost(@Url url: String, @QueryMap queryMap: Map<String, String>, @Part partList: List<MultipartBody.Part>, @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>, @HeaderMap header: Map<String, String>): Observable<Response<String>>

    /**
     * file upload
     */
    @Multipart
    @POST
    fun doPost(@Url url: String, @Part files: List<MultipartBody.Part>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>
    
    /**
     * The fields are sent as a form body, so a map of a to 1 and b to 2 becomes a=1&b=2, while the
     * query map still goes on the URL.
     */
    @FormUrlEncoded
    @POST
    fun doPostForm(@Url url: String, @QueryMap map: Map<String, String>, @FieldMap formMap: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    /**
     * The PUT and PATCH overloads differ only in whether a body and a query map are present, and
     * Kotlin picks one by the argument types given.
     */
    @PUT
    fun doPut(@Url url: String, @Body info: RequestBody, @QueryMap map: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PUT
    fun doPut(@Url url: String, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PUT
    fun doPut(@Url url: String, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PUT
    fun doPut(@Url url: String, @QueryMap map: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PATCH
    fun doPatch(@Url url: String, @Body info: RequestBody, @QueryMap map: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PATCH
    fun doPatch(@Url url: String, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PATCH
    fun doPatch(@Url url: String, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @PATCH
    fun doPatch(@Url url: String, @QueryMap map: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @DELETE
    fun doDelete(@Url url: String, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @DELETE
    fun doDelete(@Url url: String, @QueryMap map: Map<String, String>, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    @HTTP(method = "DELETE", path = "{path}", hasBody = true)
    fun doDelete(@Path(value = "path", encoded = false) url: String, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

    /**
     * Works like the overload above, and also appends the query map to the resolved path.
     */
    @HTTP(method = "DELETE", path = "{path}", hasBody = true)
    fun doDelete(@Path(value = "path", encoded = false) url: String, @QueryMap map: Map<String, String>, @Body info: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<String>>

}
