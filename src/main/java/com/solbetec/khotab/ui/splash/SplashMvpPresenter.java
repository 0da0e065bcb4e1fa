/*
 * Contract for the splash presenter: choosing the next screen, running a login, and reading or
 * storing the user name, password, id and token.
 */
package com.solbetec.khotab.ui.splash;

import com.solbetec.khotab.ui.base.MvpPresenter;

public interface SplashMvpPresenter<V extends SplashMvpView> extends MvpPresenter<V> {

    void decideNextActivity();

    String getUserName();

    String getPassword();

    void login(String username, String password);

    void saveUserName(String userName);

    void savePassword(String password);

    void saveId(String id);

    void setToken(String token);

    String getToken();

}
