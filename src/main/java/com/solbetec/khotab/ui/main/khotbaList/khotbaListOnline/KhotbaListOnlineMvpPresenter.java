/*
 * Requests the record list screen makes: load or delete records, download a file, cancel pending
 * work, and read the token.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import com.solbetec.khotab.ui.base.MvpPresenter;

public interface KhotbaListOnlineMvpPresenter<V extends KhotbaListOnlineMvpView> extends MvpPresenter<V> {

    void getKhotab(String authHeader, String id);
    void deleteKhotba(String authHeader, String id);
    void onStop();
    void downloadFile(String url);
    String getToken();
}
