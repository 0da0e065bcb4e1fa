/*
 * Declares the login presenter contract: the login and contact requests, cancellation through
 * onStop, and accessors that store user name, password, id and token.
 */
package com.solbetec.khotab.ui.login;

import com.solbetec.khotab.ui.base.MvpPresenter;

public interface LoginMvpPresenter<V extends LoginMvpView> extends MvpPresenter<V> {
    void login(String userName, String password);

    void onStop();

    void saveUserName(String userName);

    void savePassword(String password);

    void saveId(String id);

    String getUserName();

    String getPassword();

    String getToken();

    void setToken(String token);

    void contactUs();
}
