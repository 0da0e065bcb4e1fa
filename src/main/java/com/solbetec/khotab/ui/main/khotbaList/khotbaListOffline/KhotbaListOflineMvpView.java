/*
 * Callbacks a presenter uses to drive the offline recordings screen: progress on and off, a batch
 * of recordings to show, a network check, failure reporting and a Context.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import android.content.Context;

import com.solbetec.khotab.databases.RecordingItem;
import com.solbetec.khotab.ui.base.MvpView;

import java.util.List;

public interface KhotbaListOflineMvpView extends MvpView  {

    void showProgress();

    void hideProgress();

    void setDataToRecyclerView(List<RecordingItem> recordingItems);

    boolean checkInternet();

    void onResponseFailure(Throwable throwable);

    Context getContext();

}
