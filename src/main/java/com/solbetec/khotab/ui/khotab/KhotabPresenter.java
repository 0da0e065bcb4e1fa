/*
 * Fetches khotab items via ApiClient.getKhotab for the attached view, though its method is named
 * getInstructions. Progress is shown first; with a network, the request runs on the IO scheduler,
 * results return on the main thread, and the view gets data or a failure. onStop disposes the last
 * subscription.
 */
package com.solbetec.khotab.ui.khotab;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class KhotabPresenter<V extends KhotabMvpView> extends
        BasePresenter<V>
        implements KhotabMvpPresenter<V> {


    /**
     * Only the latest subscription is kept; calling getInstructions again overwrites it.
     */
    private Disposable disposable;

    public KhotabPresenter(DataManager dataManager) {
        super(dataManager);
    }


    public void getInstructions(String authToken) {
        // Requires a prior onAttach, since all calls go through getMvpView().
        getMvpView().showProgress();


        if (getMvpView().checkInternet()) {
            disposable = ApiClient.getInstance().getKhotab(authToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        getMvpView().hideProgress();
                        // Only 200, 201 and 202 fill the list. Other statuses hide the progress
                        // and report a failure.
                        switch (response.code()) {
                            case 200:
                            case 201:
                            case 202:
                                getMvpView().setInstructionsToRecyclerView(response.body());
                                break;
                            default:
                                getMvpView().onResponseFailure(new HttpException(response));
                                break;
                        }

                    }, throwable -> {
                        // Stream errors also dismiss the indicator before the throwable is passed
                        // on.
                        getMvpView().hideProgress();
                        getMvpView().onResponseFailure(throwable);
                    });
        } else {
            // Offline, no request starts and no failure is reported; the indicator is just
            // dismissed.
            getMvpView().hideProgress();
        }


    }

    @Override
    public String getToken() {
        return getDataManager().getToken();
    }

    @Override
    public void onStop() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
