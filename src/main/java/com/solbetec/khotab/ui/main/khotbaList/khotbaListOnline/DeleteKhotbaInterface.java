/*
 * Callback handed to the fragment's confirm dialog, together with the record that would be
 * deleted.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import com.solbetec.khotab.model.RecordDataModel;

public interface DeleteKhotbaInterface {

    void deleteKhotba(RecordDataModel recordDataModel);
}
