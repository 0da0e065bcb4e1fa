package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.databases.RecordingItem;

import java.util.ArrayList;

/**
 * A callback for a tap on a row; it passes the whole list and the tapped index.
 */
public interface EditKhotbaClickListner {
    void onItemClick(ArrayList<RecordingItem> data, int position);
}
