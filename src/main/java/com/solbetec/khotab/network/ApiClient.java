package com.solbetec.khotab.network;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.model.ContactResponse;
import com.solbetec.khotab.model.DeleteAudioResponse;
import com.solbetec.khotab.model.InstructionModelResponse;
import com.solbetec.khotab.model.LoginResponse;
import com.solbetec.khotab.model.RecordDataResponse;
import com.solbetec.khotab.model.SuccessModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit client over GetDataServices. The base URL is the base_url string resource,
 * read through MvpApp's context, so the first getInstance must come after MvpApp.onCreate.
 * Tokens are passed through as given; callers add "Bearer ".
 */
public class ApiClient {

    private static ApiClient instance;
    private final GetDataServices services;

    private ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MvpApp.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        services = retrofit.create(GetDataServices.class);
    }

    /**
     * Synchronized because presenters call it on the main thread and FileUploadService on a
     * worker thread.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sends the JSON body {"user_name": userName, "password": password}.
     */
    public Observable<Response<LoginResponse>> login(String userName, String password) {
        HashMap<String, String> request = new HashMap<>();
        request.put("user_name", userName);
        request.put("password", password);
        return services.login(request);
    }

    public Observable<Response<ContactResponse>> getContact() {
        return services.contactUs();
    }

    /**
     * id is not sent; the server picks the user from the token.
     */
    public Observable<Response<RecordDataResponse>> getRecords(String authToken, String id) {
        return services.apiGetAudio(authToken);
    }

    /**
     * Sends the JSON body {"id": id}, the id as text.
     */
    public Observable<Response<DeleteAudioResponse>> deleteAudio(String authToken, String id) {
        HashMap<String, String> audioId = new HashMap<>();
        audioId.put("id", id);
        return services.deleteAudio(authToken, audioId);
    }

    public Observable<Response<InstructionModelResponse>> getKhotab(String authToken) {
        return services.getKhotab(authToken);
    }

    public Observable<Response<InstructionModelResponse>> getInstructions(String authToken) {
        return services.getInstuctions(authToken);
    }

    public Single<Response<SuccessModel>> onFileUpload(String authToken,
                                                       RequestBody userId,
                                                       RequestBody audioMinute,
                                                       RequestBody cDate,
                                                       RequestBody sDate,
                                                       RequestBody comment,
                                                       MultipartBody.Part file,
                                                       RequestBody subject,
                                                       RequestBody replacement) {
        return services.onFileUpload(authToken, userId, audioMinute, cDate, sDate, comment, file,
                subject, replacement);
    }
}
