package com.solbetec.khotab.network;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One shared Retrofit client over GetDownloadDataService, on the same base URL as ApiClient. The
 * body is returned raw, so no converter is added.
 */
public class ApiDownloadClient {

    private static ApiDownloadClient instance;
    private final GetDownloadDataService service;

    private ApiDownloadClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MvpApp.getContext().getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(GetDownloadDataService.class);
    }

    public static synchronized ApiDownloadClient getInstance() {
        if (instance == null) {
            instance = new ApiDownloadClient();
        }
        return instance;
    }

    /**
     * An absolute url replaces the base URL; a relative one is resolved against it.
     */
    public Observable<Response<ResponseBody>> downloadFile(String url) {
        return service.downloadFile(url);
    }
}
