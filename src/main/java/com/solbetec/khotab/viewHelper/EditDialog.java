/*
 * Shows a dialog for editing a recording's title, remarks and replacement preacher, filled in from
 * the RecordingItem given to the constructor. showCustomDialog builds and shows the dialog. Save
 * hands the three current texts and the same item to editKhotabInterface.editRemark without
 * closing the dialog, and Cancel dismisses it. cancellDialog only works after showCustomDialog has
 * run, since only that method sets the dialog field.
 */
package com.solbetec.khotab.viewHelper;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.RecordingItem;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline.EditKhotabInterface;

/**
 * Edits a recording's title, remarks and replacement preacher. Save passes the texts on; the
 * caller closes the dialog with cancellDialog.
 */
public class EditDialog {
    private EditKhotabInterface editKhotabInterface;
    private Activity activity;
    private RecordingItem recordingItem;
    /**
     * Each call to showCustomDialog replaces this with a new Dialog, so cancellDialog dismisses
     * only the latest one.
     */
    private Dialog dialog;

    public EditDialog(EditKhotabInterface editKhotabInterface, Activity activity, RecordingItem recordingItem) {
        this.editKhotabInterface = editKhotabInterface;
        this.activity = activity;
        this.recordingItem = recordingItem;
    }

    /**
     * setText shows a null value as empty text.
     */
    public void showCustomDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_edit);
        EditText titleEditText = dialog.findViewById(R.id.edit_title);
        EditText remarksEditText = dialog.findViewById(R.id.edit_remarks);
        EditText replacementEditText = dialog.findViewById(R.id.edit_replacement);
        titleEditText.setText(recordingItem.getmTitle());
        remarksEditText.setText(recordingItem.getRemarks());
        replacementEditText.setText(recordingItem.getmAlternativeKhateeb());
        // The texts are read when Save is clicked, so edits typed after the dialog opened are the
        // ones passed on.
        dialog.findViewById(R.id.edit_save).setOnClickListener(v -> editKhotabInterface.editRemark(
                titleEditText.getText().toString(),
                remarksEditText.getText().toString(),
                replacementEditText.getText().toString(),
                recordingItem));
        dialog.findViewById(R.id.edit_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void cancellDialog() {
        dialog.dismiss();
    }
}
