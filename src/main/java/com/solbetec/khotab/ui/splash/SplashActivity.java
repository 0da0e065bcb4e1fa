/*
 * Splash screen that waits a fixed delay, then asks for runtime permissions and decides where to
 * go next. If the four permissions are granted and no user name is stored, the presenter routes to
 * the login screen. If a user name is stored, the screen goes straight to MainActivity with the
 * saved login JSON from shared preferences. If the permissions are denied, the activity closes.
 * When a login through the presenter succeeds, setLoginResponse stores the credentials, token and
 * id and opens MainActivity. The delayed task is cancelled in onDestroy, so it cannot fire after
 * the activity is gone.
 */
package com.solbetec.khotab.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.format.DateUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.model.LoginResponse;
import com.solbetec.khotab.ui.login.LoginActivity;
import com.solbetec.khotab.ui.main.MainActivity;
import com.solbetec.khotab.utilities.CheckInternet;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SplashActivity  extends AppCompatActivity implements SplashMvpView {

    private static final String TAG = "SplashActivity";
    private static final int DATE_FORMAT_FLAGS = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_ABBREV_MONTH;

    private static final List<String> UPDATE_CHANNELS = Arrays.asList("stable-channel", "beta-channel",
            "dev-channel", "canary-channel");
    /**
     * Created and attached to this view in onCreate, before the delayed task is posted, so the
     * task can rely on it.
     */
    SplashPresenter mSplashPresenter;
    /**
     * Main-thread handler that runs the delayed permission request; its queue is cleared in
     * onDestroy.
     */
    Handler handler;
    /**
     * Filled from stored values in onGranted; setLoginResponse writes these fields back, so it
     * depends on onGranted having run first.
     */
    String mUserName = "";
    String mPassword = "";
    private KProgressHUD hud;
    /**
     * Delay in milliseconds before the permission request, so 4000 gives a four-second splash.
     */
    private final int SPLASH_DISPLAY_LENGHT = 4000;
    private String IMAGES_FOLDER_NAME = "Ministry Of Awqaf";

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataManager dataManager = ((MvpApp) getApplication()).getDataManager();
        // Allow file:// URIs to be shared with other apps without a FileUriExposedException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name through reflection, and invoke(null) works
                // because it is static; any exception is printed and the splash carries on.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSplashPresenter = new SplashPresenter<SplashMvpView>(dataManager);
        // Attaching makes the presenter's getMvpView() return this activity, which the progress
        // and routing callbacks need.
        mSplashPresenter.onAttach(this);
        setContentView(R.layout.activity_splash);
        handler = new Handler();


        // Shown and dismissed only by the presenter, through showProgress and hideProgress.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onGranted is the only path onward from the splash; the rationale and settings
                // dialogs use the titles given in the options.
                String[] permissions = {
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO

                };
                Permissions.check(SplashActivity.this/*context*/, permissions, "Permission Request"/*rationale*/, new Permissions.Options()
                        .setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"), new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        mUserName = mSplashPresenter.getUserName();
                        mPassword = mSplashPresenter.getPassword();
                        // A user name that is empty or only whitespace, such as "  ", counts as
                        // logged out and goes to the login screen through the presenter.
                        if (mUserName.trim().equalsIgnoreCase("")) {
                            mSplashPresenter.decideNextActivity();

                        } else {
                            SharedPreferences prfs = getSharedPreferences("sharedPrefs",
                                    Context.MODE_PRIVATE);
                            // The saved JSON is passed on unchanged, and becomes "" when no
                            // "loginModel" entry exists.
                            String loginModel = prfs.getString("loginModel", "");
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("loginModel", loginModel);
                            // Clearing the task removes the splash from the back stack even though
                            // finish() is not called here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // The app can't work without them: close instead of staying on the splash.
                        finish();
                    }

                });

            }
        }, SPLASH_DISPLAY_LENGHT);

    }


    private void chooseLang(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void openMainActivity() {
        // Despite its name, this opens the login screen in a fresh task and then finishes the
        // splash.
        Intent intent = LoginActivity.getStartIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void showProgress() {
        hud.show();
    }

    @Override
    public void hideProgress() {
        hud.dismiss();
    }

    @Override
    public void setLoginResponse(LoginResponse response) {
        // The match ignores case, so "true" or "TRUE" also passes; any other value causes no
        // navigation and no message.
        if (response.getSuccess().equalsIgnoreCase("True")) {
            mSplashPresenter.saveUserName(mUserName);
            mSplashPresenter.savePassword(mPassword);
            mSplashPresenter.setToken(response.getResult().getApiToken());
            // Concatenating with "" turns the id into the String that the presenter's saveId
            // expects.
            mSplashPresenter.saveId(response.getResult().getId()+"");
            Intent intent = new Intent(this, MainActivity.class);
            // Uses the same "loginModel" extra key as the stored-preference path, so MainActivity
            // receives JSON either way.
            intent.putExtra("loginModel", new Gson().toJson(response.getResult()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onResponseFailure(Throwable throwable) {
    }

    @Override
    public boolean checkInternet() {
        // The presenter calls this before starting the login request.
        return CheckInternet.isNetwork(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed task so the permission dialog cannot open after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getcontext() {
        return this;
    }

}
