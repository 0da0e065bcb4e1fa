/*
 * Downloads a file by full URL, returning the raw body in a Response for status checks.
 */
package com.solbetec.khotab.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GetDownloadDataService {
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);
}
