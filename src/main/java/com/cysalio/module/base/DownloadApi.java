/*
 * Retrofit service that fetches any file by its full URL; @Streaming hands back the body
 * unbuffered, so a large file need not fit in memory.
 */
package com.cysalio.module.base;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file as a raw body, streamed; used without a converter.
 */
public interface DownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
