/*
 * Callbacks for a database entry being added or renamed.
 */
package com.solbetec.khotab.databases;

public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();
    void onDatabaseEntryRenamed();
}
