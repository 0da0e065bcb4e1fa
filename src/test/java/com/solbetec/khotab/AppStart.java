package com.solbetec.khotab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start: Robolectric hosts the app as Android would. It launches the manifest's launcher
 * activity with the real MvpApp, grants the permissions the app asks for, runs the main looper past
 * the splash delay, starts each activity the app asks the host to start and prints the screen that
 * is showing. With -Duser=NAME -Dpassword=PASSWORD it then types them on the login screen and
 * presses its button, as a user would. Run by the README's start command; the test run does not
 * pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        String user = System.getProperty("user");
        if (user != null && activity.findViewById(R.id.login_button) != null) {
            print(activity);
            ((EditText) activity.findViewById(R.id.user_name_edit_text)).setText(user);
            ((EditText) activity.findViewById(R.id.password_edit_text)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.login_button).performClick();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? activity : follow(next);
        }
        print(activity);
    }

    /**
     * Grants what the manifest asks for, launches the launcher activity and follows the activities
     * it starts. Returns the one showing.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        shadowOf(app).grantPermissions(packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        return follow(packageManager.getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity the intent names, runs the main looper past the splash delay, and goes
     * on with each activity that one starts.
     */
    public static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
