/*
 * Shows the page whose address arrives in the "url" intent extra inside a WebView, with a spinner
 * until a page finishes loading. On API 24 and above, onCreate records the application's current
 * first locale before inflating the layout. fixLocale puts that locale back on both the activity
 * and application resources, on stop and on back press. A back press also destroys the WebView and
 * returns RESULT_OK with an empty intent.
 */
package com.solbetec.khotab.ui.webView;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Locale;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate and null before that, so initView must run after the
     * bind.
     */
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Replaced by the intent extra in onCreate, and null if the extra is missing.
     */
    String url = "";
    String mRequestId;
    String mCivilId;

    private KProgressHUD hud;
    /**
     * Stays null below API 24, and in that case fixLocale changes nothing.
     */
    private Locale mBackedUpLocale=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Captured from the application resources so the locale can be put back later if
            // anything switches it.
            mBackedUpLocale = getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        }

        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String urlonpage) {
                // Also fires for later navigations inside the view, not only the first page.
                hud.dismiss();
            }

        });

        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        mWebView.loadUrl(url);
        mWebView.requestFocus();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Shown after the load starts and dismissed by onPageFinished.
        hud.show();
    }

    private void chooseLang(String lang) {
        if (lang.equalsIgnoreCase("ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores the locale every time the activity stops, not only when it is closed with back.
        fixLocale();
    }

    @Override
    public void onBackPressed() {
        // The locale is restored before the WebView is destroyed and the result is set, then the
        // activity finishes.
        fixLocale();
        mWebView.destroy();
        Intent data = new Intent();
        setResult(RESULT_OK, data);

        finish();
    }


    /**
     * Runs two identical passes, on the activity resources and then on the application resources.
     * Each pass acts only when the current first locale differs from the backup. For example, with
     * a backup of en_US and a current locale of ar, the default becomes en_US and a copied
     * configuration is set to new Locale("en", "US"). The copy avoids editing the object returned
     * by getConfiguration, and only the language and country are carried over.
     */
    public void fixLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Activity holds onto its configuration and will revert back to the locale it was created with.
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            // Only make changes to the configuration if no unexpected changes have occurred.
            if (mBackedUpLocale != null && !config.getLocales().get(0).equals(mBackedUpLocale)) {
                Locale.setDefault(mBackedUpLocale);
                config = new Configuration(config);
                config.setLocale(new Locale(mBackedUpLocale.getLanguage(), mBackedUpLocale.getCountry()));
                res.updateConfiguration(config, null);
            }
        }

// The application and all other activities will revert back to the locale it was created with.
// Restore the original locale from which we backed up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources res = getApplicationContext().getResources();
            Configuration config = res.getConfiguration();
            // Only make changes to the configuration if no unexpected changes have occurred.
            if (mBackedUpLocale != null && !config.getLocales().get(0).equals(mBackedUpLocale)) {
                Locale.setDefault(mBackedUpLocale);
                config = new Configuration(config);
                config.setLocale(new Locale(mBackedUpLocale.getLanguage(), mBackedUpLocale.getCountry()));
                res.updateConfiguration(config, null);
            }
        }
    }
}
