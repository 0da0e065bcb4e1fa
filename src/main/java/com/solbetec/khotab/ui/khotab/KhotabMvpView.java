/*
 * View callbacks the khotab presenter uses: show and hide progress, take a loaded response or
 * failure, check connectivity, give a Context.
 */
package com.solbetec.khotab.ui.khotab;

import android.content.Context;

import com.solbetec.khotab.model.InstructionModelResponse;
import com.solbetec.khotab.ui.base.MvpView;

public interface KhotabMvpView extends MvpView {

    void onResponseFailure(Throwable throwable);

    void showProgress();

    void hideProgress();

    void setInstructionsToRecyclerView(InstructionModelResponse instructionModelResponse);

    boolean checkInternet();

    Context getContext();
}
