/*
 * Callbacks the instructions presenter drives: progress show and hide, delivery of a loaded
 * response or a failure, a network check, and a Context.
 */
package com.solbetec.khotab.ui.instuctions;

import android.content.Context;

import com.solbetec.khotab.model.InstructionModelResponse;
import com.solbetec.khotab.ui.base.MvpView;

public interface InstructionsMvpView extends MvpView {

    void onResponseFailure(Throwable throwable);

    void showProgress();

    void hideProgress();

    void setInstructionsToRecyclerView(InstructionModelResponse instructionModelResponse);

    boolean checkInternet();

    Context getContext();
}
