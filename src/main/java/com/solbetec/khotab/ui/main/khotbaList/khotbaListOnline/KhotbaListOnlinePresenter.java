/*
 * Runs the record list, delete and download requests for an attached view and reports results back
 * to it. Each request shows progress, checks connectivity, then subscribes on an IO thread and
 * delivers on the main thread; progress is hidden on every path before a result or failure is
 * passed on. Codes 200 to 202 hand the body to the matching view method, and other codes are
 * wrapped in an HttpException and sent to onResponseFailure. One disposable field holds the newest
 * subscription, and onStop disposes only that one.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.network.ApiDownloadClient;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;

public class KhotbaListOnlinePresenter<V extends KhotbaListOnlineMvpView> extends BasePresenter<V> implements KhotbaListOnlineMvpPresenter<V> {

    /**
     * Overwritten by each request that has a connection, so earlier subscriptions are no longer
     * referenced here.
     */
    private Disposable disposable;

    public KhotbaListOnlinePresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getKhotab(String authHeader,String id) {
        getMvpView().showProgress();
        // Progress shows before the connectivity check; with no connection no request is sent, the
        // progress is hidden and onResponseFailure follows.
        if (getMvpView().checkInternet()) {
            // subscribeOn runs the call on an IO thread and observeOn moves both handlers to the
            // main thread, where the view may touch its widgets.
            disposable = ApiClient.getInstance().getRecords(authHeader,id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getListResponse -> {
                                getMvpView().hideProgress();
                                // Only status 200, 201 and 202 pass the body to the view; any
                                // other code goes to onResponseFailure.
                                switch (getListResponse.code()) {

                                    case 200:
                                    case 201:
                                    case 202:
                                        getMvpView().setAppointmentsToRecyclerView(getListResponse.body());
                                        break;
                                    default:
                                        getMvpView().onResponseFailure(new HttpException(getListResponse));
                                }
                            }
                            , e -> {
                                // Transport errors such as timeouts arrive here instead of a
                                // status code; progress is hidden here too so the HUD does not
                                // stay up.
                                getMvpView().hideProgress();
                                getMvpView().onResponseFailure(e);
                            });
        } else {
            getMvpView().hideProgress();
            getMvpView().onResponseFailure(new IOException("No network connection"));
        }
    }

    /**
     * Same flow as getKhotab but for deleteAudio; a 2xx body goes to deleteAppointmentResponse,
     * which decides success from the body's own flag.
     */
    @Override
    public void deleteKhotba(String authHeader, String id) {
        getMvpView().showProgress();
        if (getMvpView().checkInternet()) {
            disposable = ApiClient.getInstance().deleteAudio(authHeader,id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deleteResponse -> {
                                getMvpView().hideProgress();
                                switch (deleteResponse.code()) {

                                    case 200:
                                    case 201:
                                    case 202:
                                        getMvpView().deleteAppointmentResponse(deleteResponse.body());
                                        break;
                                    default:
                                        getMvpView().onResponseFailure(new HttpException(deleteResponse));
                                }
                            }
                            , e -> {
                                getMvpView().hideProgress();
                                getMvpView().onResponseFailure(e);
                            });
        } else {
            getMvpView().hideProgress();
            getMvpView().onResponseFailure(new IOException("No network connection"));
        }
    }

    @Override
    public void onStop() {
        // Null until the first request sent with a connection; disposing stops delivery of a
        // pending result to the view.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void downloadFile(String url) {
        getMvpView().showProgress();
        if (getMvpView().checkInternet()) {
            // Uses a separate download client; a 2xx body reaches saveToDisk on the main thread
            // after progress is hidden.
            disposable = ApiDownloadClient.getInstance().downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(downloadResponse -> {
                                getMvpView().hideProgress();
                                switch (downloadResponse.code()) {

                                    case 200:
                                    case 201:
                                    case 202:
                                        getMvpView().saveToDisk(downloadResponse.body());
                                        break;
                                    default:
                                        getMvpView().onResponseFailure(new HttpException(downloadResponse));
                                }
                            }
                            , e -> {
                                getMvpView().hideProgress();
                                getMvpView().onResponseFailure(e);
                            });
        } else {
            getMvpView().hideProgress();
            getMvpView().onResponseFailure(new IOException("No network connection"));
        }
    }

    @Override
    public String getToken() {
        // Returns the stored token without a prefix; callers add "Bearer ".
        return getDataManager().getToken();
    }
}
