/*
 * Contract for presenters that receive their view through onAttach.
 */
package com.solbetec.khotab.ui.base;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);
}
