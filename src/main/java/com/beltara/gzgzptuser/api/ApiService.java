package com.beltara.gzgzptuser.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /** The file at the URL (absolute, or relative to the base URL), streamed. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
