/*
 * Callback the adapter fires with its whole row list and the index of the row whose delete button
 * was tapped.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import com.solbetec.khotab.model.RecordDataModel;

import java.util.ArrayList;

public interface DeleteItemClickListner {

    void onItemClick(ArrayList<RecordDataModel> dataList, int position);
}
