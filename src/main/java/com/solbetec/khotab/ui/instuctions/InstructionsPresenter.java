/*
 * Loads instructions for the attached view through ApiClient and reports progress, data or failure
 * back to it. getInstructions shows progress, checks the network, then subscribes on the IO
 * scheduler and delivers results on the main thread; onStop disposes the last subscription.
 */
package com.solbetec.khotab.ui.instuctions;

import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class InstructionsPresenter<V extends InstructionsMvpView> extends
        BasePresenter<V>
        implements InstructionsMvpPresenter<V> {


    /**
     * Holds only the most recent request; a second getInstructions call replaces the reference.
     */
    private Disposable disposable;

    public InstructionsPresenter(DataManager dataManager) {
        super(dataManager);
    }


    public void getInstructions(String authToken) {
        // Must run after onAttach, because each step here goes through getMvpView().
        getMvpView().showProgress();


        if (getMvpView().checkInternet()) {
            disposable = ApiClient.getInstance().getInstructions(authToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        getMvpView().hideProgress();
                        // Only 200, 201 and 202 fill the list. Any other status ends with the
                        // progress hidden and a failure.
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
                        getMvpView().hideProgress();
                        getMvpView().onResponseFailure(throwable);
                    });
        } else {
            // With no network, no request is made and no failure is reported; the indicator shown
            // above is simply dismissed.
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
