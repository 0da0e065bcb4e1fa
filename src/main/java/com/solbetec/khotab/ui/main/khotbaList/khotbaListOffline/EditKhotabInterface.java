package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import com.solbetec.khotab.databases.RecordingItem;

/**
 * A callback that delivers edited title, description and name text for one RecordingItem.
 */
public interface EditKhotabInterface {
    void editRemark(String title, String description, String name, RecordingItem data);
}
