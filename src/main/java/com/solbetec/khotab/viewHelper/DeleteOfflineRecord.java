package com.solbetec.khotab.viewHelper;

import android.app.Activity;
import android.app.Dialog;

import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.RecordingItem;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline.DeleteOfflineInterface;

/**
 * Asks to confirm deleting a recording kept on the device. Yes passes the item and its list
 * position on; the caller closes the dialog with cancellDialog.
 */
public class DeleteOfflineRecord {
    private Activity activity;
    private DeleteOfflineInterface deleteOfflineInterface;
    private RecordingItem recordingItem;
    private int position;
    private Dialog dialog;

    public DeleteOfflineRecord(Activity activity, DeleteOfflineInterface deleteOfflineInterface, RecordingItem recordingItem, int position) {
        this.activity = activity;
        this.deleteOfflineInterface = deleteOfflineInterface;
        this.recordingItem = recordingItem;
        this.position = position;
    }

    public void showCustomDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.findViewById(R.id.confirm_yes).setOnClickListener(v -> deleteOfflineInterface.deleteRecord(recordingItem, position));
        dialog.findViewById(R.id.confirm_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void cancellDialog() {
        dialog.dismiss();
    }
}
