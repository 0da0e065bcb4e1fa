/*
 * Callbacks the presenter uses on the record list screen: progress display, a connectivity check,
 * and delivery of list, delete and download results, with failures reported through
 * onResponseFailure. For each request the presenter calls showProgress before hideProgress.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import android.content.Context;

import com.solbetec.khotab.model.DeleteAudioResponse;
import com.solbetec.khotab.model.RecordDataResponse;
import com.solbetec.khotab.ui.base.MvpView;

import okhttp3.ResponseBody;

public interface KhotbaListOnlineMvpView extends MvpView {

    void showProgress();
    void hideProgress();
    void onResponseFailure(Throwable throwable);
    void setAppointmentsToRecyclerView(RecordDataResponse recordDataResponse);
    void deleteAppointmentResponse(DeleteAudioResponse deleteResponse);
    boolean checkInternet();
    Context getContext();
    void saveToDisk(ResponseBody body);
}
