package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.databases.RecordingItem;

/**
 * A callback for deleting one RecordingItem, given together with its list position.
 */
public interface DeleteOfflineInterface {
    void deleteRecord(RecordingItem data, int position);
}
