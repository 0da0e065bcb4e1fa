/*
 * Stand-in for the Android Permissions library (com.nabinbhandari.android:permissions), written for
 * this project because no registry here serves it. It has only the members the app calls.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told once every permission passed to Permissions.check is granted, or which of them the user
 * denied.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * Does nothing unless overridden.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
