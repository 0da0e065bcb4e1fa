/*
 * Presenter contract for loading khotab items, reading the token and stopping requests.
 */
package com.solbetec.khotab.ui.khotab;

import com.solbetec.khotab.ui.base.MvpPresenter;

public interface KhotabMvpPresenter<V extends KhotabMvpView> extends MvpPresenter<V> {

    void getInstructions(String authoerization);

    void onStop();

    String getToken();

}
