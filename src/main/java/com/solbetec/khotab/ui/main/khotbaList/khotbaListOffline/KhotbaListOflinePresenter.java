/*
 * Loads the recordings synchronously from the DBHelper it is given and passes them to the attached
 * view. getToken reads from the DataManager supplied at construction.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class KhotbaListOflinePresenter<V extends KhotbaListOflineMvpView> extends BasePresenter<V> implements KhotbaListOflineMvpPresenter<V> {


    private Disposable disposable;

    public KhotbaListOflinePresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getRecordList(DBHelper mDatabase) {
        // Expects a view to be attached; the fragment calls onAttach before its first
        // getRecordList.
        getMvpView().setDataToRecyclerView(mDatabase.getAllItems());

    }

    @Override
    public String getToken() {
        return getDataManager().getToken();
    }



}
