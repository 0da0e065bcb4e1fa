/*
 * Shows a login screen that prefills saved credentials, checks that both fields are non-blank, and
 * hands the network call to a LoginPresenter created in initView. The presenter answers through
 * the LoginMvpView methods: showProgress and hideProgress toggle a spinner, setLoginResponse
 * stores the session and opens MainActivity, and onResponseFailure shows a toast. Right after
 * setup the presenter also fetches contact details, and ContactUsResponse wires the phone, email
 * and WhatsApp icons to intents built from the first contact record. onDestroy clears the
 * presenter's pending requests.
 */
package com.solbetec.khotab.ui.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.model.ContactModel;
import com.solbetec.khotab.model.ContactResponse;
import com.solbetec.khotab.model.LoginResponse;
import com.solbetec.khotab.ui.main.MainActivity;
import com.solbetec.khotab.utilities.CheckInternet;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

public class LoginActivity extends AppCompatActivity implements LoginMvpView {

    KProgressHUD hud;
    @BindView(R.id.user_name_edit_text)
    EditText mUserNameEditText;
    @BindView(R.id.phone_image)
    ImageView mPhoneImage;
    @BindView(R.id.email_image)
    ImageView mEmailImage;
    @BindView(R.id.whatsapp_image)
    ImageView whatsAppImage;
    @BindView(R.id.password_edit_text)
    EditText mPasswordEditText;
    @BindView(R.id.login_button)
    Button mLoginButton;
    String userName;
    String password;
    LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife.bind must run after setContentView so the annotated views exist, and before
        // initView, which writes into the edit texts.
        ButterKnife.bind(this);
        initView();
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    /**
     * Login button clicks reach this method through the binding's click listener.
     */
    @OnClick(R.id.login_button)
    void Login() {
        userName = mUserNameEditText.getText().toString();
        password = mPasswordEditText.getText().toString();
        // Whitespace-only input counts as empty, and only the first failing field gets an error,
        // so the password is checked only once the user name is present.
        if (userName.trim().equalsIgnoreCase(""))
            mUserNameEditText.setError(getResources().getString(R.string.user_name_error));
        else if (password.trim().equalsIgnoreCase(""))
            mPasswordEditText.setError(getResources().getString(R.string.password_error));
        else
            loginPresenter.login(userName, password);
    }

    private void initView() {
        DataManager dataManager = ((MvpApp) getApplication()).getDataManager();
        loginPresenter = new LoginPresenter(dataManager);
        // Attaching must come before any presenter call, because the presenter reaches this view
        // through getMvpView for every callback.
        loginPresenter.onAttach(this);
        // Prefills the fields with the values saved by an earlier successful login.
        mUserNameEditText.setText(loginPresenter.getUserName());
        mPasswordEditText.setText(loginPresenter.getPassword());
        // The spinner has to exist before contactUs runs on the next line, since that call invokes
        // showProgress at once.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // Requests contact details at startup; until the response arrives, the phone, email and
        // WhatsApp icons have no click listener.
        loginPresenter.contactUs();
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
    public void onResponseFailure(Throwable throwable) {
        Toast.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoginResponse(LoginResponse loginResponse) {
        // The success flag is compared as a string, ignoring case, so "true" and "TRUE" both pass;
        // anything else, even in a 2xx response, ends in the login_failed toast.
        if (loginResponse.getSuccess().equalsIgnoreCase("True")) {
            // Saves the text currently in the fields, not the userName and password captured when
            // the button was clicked.
            loginPresenter.saveUserName(mUserNameEditText.getText().toString());
            loginPresenter.savePassword(mPasswordEditText.getText().toString());
            // Appending "" turns the id into a string whatever its type.
            loginPresenter.saveId(loginResponse.getResult().getId() + "");
            loginPresenter.setToken(loginResponse.getResult().getApiToken());
            Intent in = new Intent(this, MainActivity.class);
            Gson gson = new Gson();
            // The result object is serialized once and stored under "loginModel" in the
            // "sharedPrefs" file and also passed as an Intent extra with the same key.
            String json = gson.toJson(loginResponse.getResult());
            SharedPreferences preferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginModel", json);
            // apply writes asynchronously, so the Intent extra is the copy MainActivity can rely
            // on right away.
            editor.apply();
            in.putExtra("loginModel", json);
            // NEW_TASK together with CLEAR_TASK replaces the current task, so pressing back in
            // MainActivity does not return to this screen.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
        } else {
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean checkInternet() {
        return CheckInternet.isNetwork(this);
    }

    @Override
    public void ContactUsResponse(ContactResponse contactResponse) {
        // Only the first entry of the contact list is used.
        String email = contactResponse.getData().get(0).getEmail();
        String phone = contactResponse.getData().get(0).getPhone();
        String whatsapp = contactResponse.getData().get(0).getWhatsapp();
        // Each listener captures the values read above; a later contact response installs fresh
        // listeners with new values.
        mPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }
        });
        mEmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type targets email apps; when none can handle the chooser,
                // the ActivityNotFoundException is turned into a toast.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT    , "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "إرسال بريد الكتروني"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(LoginActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        whatsAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is formed by prepending "+965" to the returned value, sent with an
                // empty text parameter, and opened as a web link.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s","+965"+whatsapp, ""))));
            }
        });

    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clearing the disposables keeps pending request callbacks from reaching this destroyed
        // activity.
        loginPresenter.onStop();
        super.onDestroy();
    }
}
