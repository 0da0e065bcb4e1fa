package com.solbetec.khotab.viewHelper;

import android.app.Activity;
import android.app.Dialog;

import com.solbetec.khotab.R;
import com.solbetec.khotab.model.RecordDataModel;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline.DeleteKhotbaInterface;

/**
 * Asks to confirm deleting an uploaded record. Yes leaves the dialog open; the caller closes it
 * with cancellDialog once the server confirms the delete.
 */
public class CancelDialog {
    private Activity activity;
    private DeleteKhotbaInterface deleteKhotbaInterface;
    private RecordDataModel recordDataModel;
    private Dialog dialog;

    public CancelDialog(Activity activity, DeleteKhotbaInterface deleteKhotbaInterface, RecordDataModel recordDataModel) {
        this.activity = activity;
        this.deleteKhotbaInterface = deleteKhotbaInterface;
        this.recordDataModel = recordDataModel;
    }

    public void showCustomDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.findViewById(R.id.confirm_yes).setOnClickListener(v -> deleteKhotbaInterface.deleteKhotba(recordDataModel));
        dialog.findViewById(R.id.confirm_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void cancellDialog() {
        dialog.dismiss();
    }
}
