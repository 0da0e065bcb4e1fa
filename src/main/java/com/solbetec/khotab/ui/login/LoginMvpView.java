/*
 * Lists the callbacks a login screen gives its presenter: progress toggling, failure and success
 * delivery for the login and contact requests, a network check, and a Context.
 */
package com.solbetec.khotab.ui.login;

import android.content.Context;

import com.solbetec.khotab.model.ContactResponse;
import com.solbetec.khotab.model.LoginResponse;
import com.solbetec.khotab.ui.base.MvpView;

public interface LoginMvpView extends MvpView {
    void showProgress();

    void hideProgress();

    void onResponseFailure(Throwable throwable);

    void setLoginResponse(LoginResponse loginResponse);

    boolean checkInternet();

    void ContactUsResponse(ContactResponse contactResponse);

    Context getContext();
}
