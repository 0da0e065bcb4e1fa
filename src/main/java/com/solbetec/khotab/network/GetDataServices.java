/*
 * Declares the app's REST calls for Retrofit, which turns each method into an HTTP request on a
 * path relative to the configured base URL. Every result is wrapped in Response, so HTTP error
 * statuses reach the subscriber as values to check with isSuccessful rather than as stream errors.
 */
package com.solbetec.khotab.network;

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
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GetDataServices {

    /**
     * The Retrofit converter serializes the map as the JSON request body.
     */
    @POST("login")
    Observable<Response<LoginResponse>> login(@Body HashMap<String, String> request);

    @GET("contact")
    Observable<Response<ContactResponse>> contactUs();

    /**
     * The token goes into the Authorization header verbatim, so the caller adds any scheme prefix.
     */
    @GET("get_audio")
    Observable<Response<RecordDataResponse>> apiGetAudio(@Header("Authorization") String token);

    @HTTP(method = "DELETE", path = "delete_audio", hasBody = true)
    Observable<Response<DeleteAudioResponse>> deleteAudio(@Header("Authorization") String token, @Body HashMap<String, String> audioId);

    @GET("get_khotba_list_pdf")
    Observable<Response<InstructionModelResponse>> getKhotab(@Header("Authorization") String token);

    @GET("get_instruction_list_pdf")
    Observable<Response<InstructionModelResponse>> getInstuctions(@Header("Authorization") String token);

/**
 * Named text parts become form fields; the unnamed MultipartBody.Part carries its own field name
 * and file name for the audio.
 */
@Multipart
@POST("send_audio")
Single<Response<SuccessModel>> onFileUpload(@Header("Authorization") String token,
                                      @Part("user_id") RequestBody user_id,
                                      @Part("audio_minute") RequestBody audio_minute,
                                      @Part("cDate") RequestBody cDate,
                                      @Part("sDate") RequestBody sDate,
                                      @Part("comment") RequestBody comment,
                                      @Part MultipartBody.Part requestBody,
                                      @Part("subject") RequestBody subject,
                                      @Part("replacement") RequestBody replacement);

}
