/*
 * Stand-in for the Android Permissions library (com.nabinbhandari.android:permissions), written for
 * this project because no registry here serves it. It has only the members the app calls.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Calls the handler's onGranted at once when every permission is already granted. Otherwise asks
 * the user for the missing ones through a headless fragment and calls onGranted if all of them are
 * granted, else onDenied with the denied ones. The rationale and options are accepted but not
 * shown.
 */
public class Permissions {

    /**
     * The context must be a FragmentActivity when any permission is missing.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.handler = handler;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "Permissions").commit();
    }

    public static class Options {

        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            return this;
        }

        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            return this;
        }
    }

    /**
     * Requests the permissions once, reports the result and removes itself. One restored by the
     * fragment manager has no handler, so it asks nothing and only removes itself on the result.
     */
    public static class PermissionFragment extends Fragment {
        String[] permissions;
        PermissionHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        getParentFragmentManager().beginTransaction().remove(this).commit();
                        // An empty result means the request was cancelled.
                        if (handler == null || result.isEmpty()) {
                            return;
                        }
                        ArrayList<String> denied = new ArrayList<>();
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            if (!entry.getValue()) {
                                denied.add(entry.getKey());
                            }
                        }
                        if (denied.isEmpty()) {
                            handler.onGranted();
                        } else {
                            handler.onDenied(requireContext(), denied);
                        }
                    });
            if (handler != null) {
                launcher.launch(permissions);
            }
        }
    }
}
