/*
 * Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), written for this project
 * because no registry here serves it. It has only the members the app calls.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A non-cancellable dialog holding a spinning ProgressBar. Dialog itself ignores show() while
 * showing and dismiss() while not showing.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog mDialog;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only SPIN_INDETERMINATE exists, so the style changes nothing.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
