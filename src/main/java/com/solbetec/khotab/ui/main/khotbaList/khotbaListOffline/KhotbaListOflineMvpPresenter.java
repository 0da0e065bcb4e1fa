/*
 * Presenter contract for the offline list: fill the view from a given DBHelper and read a token.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.ui.base.MvpPresenter;

public interface KhotbaListOflineMvpPresenter<V extends KhotbaListOflineMvpView> extends MvpPresenter<V> {


    void getRecordList(DBHelper mDatabase);
    String getToken();

}
