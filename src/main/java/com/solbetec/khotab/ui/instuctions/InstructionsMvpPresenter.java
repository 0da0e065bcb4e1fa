/*
 * Presenter contract: load items with an auth header, fetch the token, stop requests.
 */
package com.solbetec.khotab.ui.instuctions;

import com.solbetec.khotab.ui.base.MvpPresenter;

public interface InstructionsMvpPresenter<V extends InstructionsMvpView> extends MvpPresenter<V> {

    void getInstructions(String authoerization);

    void onStop();

    String getToken();

}
