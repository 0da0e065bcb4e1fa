/*
 * Callback with the same shape as the play listener: the full record list and the index of the
 * selected entry.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import com.solbetec.khotab.model.RecordDataModel;

import java.util.ArrayList;

public interface ShareItemClickListner {
    void onItemClick(ArrayList<RecordDataModel> record, int pos);
}
