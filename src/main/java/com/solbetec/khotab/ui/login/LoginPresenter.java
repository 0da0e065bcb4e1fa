/*
 * Runs the login and contact-us requests for an attached LoginMvpView, and stores credentials,
 * user id and token through the DataManager from BasePresenter. Both requests follow one pattern:
 * show progress, stop with an IOException failure when the view reports no network, otherwise
 * subscribe on the io scheduler and deliver on the main thread. Status 200, 201 or 202 passes the
 * body to the view, any other status becomes an HttpException, and transport errors are forwarded
 * unchanged. One CompositeDisposable holds every subscription, and onStop clears it.
 */
package com.solbetec.khotab.ui.login;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;

public class LoginPresenter<V extends LoginMvpView> extends BasePresenter<V>
        implements LoginMvpPresenter<V> {
    /**
     * clear, unlike dispose, leaves the container usable, so requests added after onStop still
     * run.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public LoginPresenter(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void onStop() {
        disposable.clear();
    }

    @Override
    public void saveUserName(String userName) {
        getDataManager().setUsernameLawyer(userName);
    }

    @Override
    public void savePassword(String password) {
        getDataManager().setPassword(password);
    }

    /**
     * LoginActivity passes the user id through this parameter, and it is stored with setLawyerId.
     */
    @Override
    public void saveId(String userName) {
        getDataManager().setLawyerId(userName);
    }

    @Override
    public String getUserName() {
        return getDataManager().getUsernameLawyer();
    }

    @Override
    public String getPassword() {
        return getDataManager().getPassword();
    }

    @Override
    public String getToken() {
        return getDataManager().getToken();
    }

    @Override
    public void setToken(String token) {
        getDataManager().setToken(token);
    }

    @Override
    public void contactUs() {
        // Progress is shown before the network check, so the offline path and both response paths
        // each have to hide it.
        getMvpView().showProgress();
        boolean networkStatus = getMvpView().checkInternet();
        if (!networkStatus) {
            getMvpView().hideProgress();
            // Being offline is reported as a failure, which LoginActivity shows as the
            // connection_failed toast.
            getMvpView().onResponseFailure(new IOException("No network connection"));
            return;
        }
        disposable.add(ApiClient.getInstance().getContact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            getMvpView().hideProgress();
                            // Only 200 to 202 count as success; for example, a 401 or a 204 goes
                            // to the default branch and becomes an HttpException that carries the
                            // response.
                            switch (response.code()) {
                                case 200:
                                case 201:
                                case 202:
                                    getMvpView().ContactUsResponse(response.body());
                                    break;
                                default:
                                    getMvpView().onResponseFailure(new HttpException(response));
                                    break;
                            }
                        },
                        throwable -> {
                            // Transport errors such as timeouts also clear the spinner before the
                            // failure is reported.
                            getMvpView().hideProgress();
                            getMvpView().onResponseFailure(throwable);
                        }
                ));
    }

    @Override
    public void login(String userName, String password) {
        getMvpView().showProgress();
        boolean networkStatus = getMvpView().checkInternet();
        if (!networkStatus) {
            getMvpView().hideProgress();
            getMvpView().onResponseFailure(new IOException("No network connection"));
            return;
        }
        // The same pattern as contactUs, with the entered credentials passed to ApiClient's login
        // call.
        disposable.add(ApiClient.getInstance().login(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            getMvpView().hideProgress();
                            switch (response.code()) {
                                case 200:

                                case 201:
                                case 202:
                                    // A 2xx status only means the server answered; the view
                                    // decides whether login succeeded from the body's success
                                    // flag.
                                    getMvpView().setLoginResponse(response.body());
                                    break;
                                default:
                                    getMvpView().onResponseFailure(new HttpException(response));
                                    break;
                            }
                        },
                        throwable -> {
                            // On error the spinner is hidden first, so the toast never appears
                            // over a running spinner.
                            getMvpView().hideProgress();
                            getMvpView().onResponseFailure(throwable);
                        }
                ));
    }
}
