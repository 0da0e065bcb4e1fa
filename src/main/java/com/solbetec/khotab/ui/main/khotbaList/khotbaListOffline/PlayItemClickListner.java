/*
 * Callback for a play tap, receiving the adapter's list and the tapped index.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.databases.RecordingItem;

import java.util.ArrayList;

public interface PlayItemClickListner {
     void onItemClick(ArrayList<RecordingItem> recordingItems, int position);
}
