/*
 * Stand-in for the Android Permissions library (com.nabinbhandari.android:permissions), written for
 * this project because no registry here serves it. It has only the members the app calls.
 */
package com.nabinbhandari.android.permissions;

/**
 * Told once every permission passed to Permissions.check is granted.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();
}
