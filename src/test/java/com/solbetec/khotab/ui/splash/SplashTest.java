/*
 * Launches SplashActivity with no permissions granted and lets its delayed work run. It must ask
 * for permissions, RECORD_AUDIO among them, and start nothing else. When the first permission is
 * denied it must finish without opening another screen.
 */
package com.solbetec.khotab.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withoutPermissionsTheSplashAsksAndClosesWhenOneIsDenied() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs 5 seconds of main-looper time, so any delayed splash work has run before the
        // request is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertTrue(Arrays.asList(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains(Manifest.permission.RECORD_AUDIO));
        // The permission request is the only activity started, and the splash is still open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The array starts at 0, which is PERMISSION_GRANTED, so only the first permission is
        // denied.
        int[] results = new int[asked.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        // The result is delivered straight to the activity, with the request code and names the
        // splash asked with.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Finishing starts no further screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
