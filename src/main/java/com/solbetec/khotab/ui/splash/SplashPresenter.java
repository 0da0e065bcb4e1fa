/*
 * Splash presenter that hands storage of the user name, password, id and token to the data manager
 * and runs the login request. login first shows progress and checks connectivity through the view.
 * It then subscribes on an IO thread and delivers results on the main thread. Codes 200 to 202
 * pass the body to setLoginResponse. Any other code, a thrown error or no network goes to
 * onResponseFailure, and progress is hidden in each case.
 */
package com.solbetec.khotab.ui.splash;

import android.os.Handler;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;

public class SplashPresenter<V extends SplashMvpView> extends BasePresenter<V> implements SplashMvpPresenter<V> {
    Handler handler = new Handler();
    Disposable disposable;

    public SplashPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void decideNextActivity() {
        // Always takes the same branch; in the activity this call opens the login screen.
        getMvpView().openMainActivity();
    }

    @Override
    public String getUserName() {
        // Reads through getUsernameLawyer, which saveUserName fills through the matching setter.
        return getDataManager().getUsernameLawyer();
    }

    @Override
    public String getPassword() {
        return getDataManager().getPassword();
    }

    @Override
    public void login(String username, String password) {
        getMvpView().showProgress();

        if (getMvpView().checkInternet()) {
            disposable = ApiClient.getInstance().login(username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                getMvpView().hideProgress();
                                // Only 200, 201 and 202 count as success, so a 204 falls to
                                // default and is reported as an HttpException.
                                switch (response.code()) {
                                    case 200:
                                    case 201:
                                    case 202:
                                        getMvpView().setLoginResponse(response.body());
                                        break;
                                    default:
                                        getMvpView().onResponseFailure(new HttpException(response));
                                        break;
                                }


                            },
                            e -> {
                                getMvpView().hideProgress();
                                getMvpView().onResponseFailure(e);

                            });

        } else {
            // With no connection, no request is made: the spinner is hidden at once and an
            // IOException is reported.
            getMvpView().hideProgress();
            getMvpView().onResponseFailure(new IOException("No network connection"));
        }

    }

    @Override
    public void saveUserName(String userName) {
        getDataManager().setUsernameLawyer(userName);
    }

    @Override
    public void savePassword(String password) {
        getDataManager().setPassword(password);
    }
    @Override
    public void saveId(String id) {
        getDataManager().setLawyerId(id);
    }

    @Override
    public void setToken(String token) {
        getDataManager().setToken(token);
    }

    @Override
    public String getToken() {
        return getDataManager().getToken();
    }

}
