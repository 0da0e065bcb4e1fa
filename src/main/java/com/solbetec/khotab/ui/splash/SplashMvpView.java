/*
 * Callbacks the splash presenter calls on its screen: progress display, routing, login result or
 * failure, a connectivity check and a context.
 */
package com.solbetec.khotab.ui.splash;

import android.content.Context;

import com.solbetec.khotab.model.LoginResponse;
import com.solbetec.khotab.ui.base.MvpView;

public interface SplashMvpView extends MvpView {

    void openMainActivity();

    void showProgress();

    void hideProgress();

    void setLoginResponse(LoginResponse response);

    void onResponseFailure(Throwable throwable);

    boolean checkInternet();

    Context getContext();

    Context getcontext();

}
