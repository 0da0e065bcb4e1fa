/*
 * Exercises LoginActivity against AppFlow's mock server. The cases are a good sign-in, empty
 * fields, a reply with success False, a reply with status 203, no network, and the contact images
 * filled from the contact reply. Each test gets a new server and may override its default contact
 * and login replies before launching. Requests are then read back, skipping the contact call the
 * login screen makes on start, to check what was or wasn't sent.
 */
package com.solbetec.khotab.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.AppStart;
import com.solbetec.khotab.R;
import com.solbetec.khotab.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    AppFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new AppFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void signInOpensMainScreenAndKeepsTheUser() throws Exception {
        // The default login reply carries id 7 and token tok7.
        Activity main = AppFlow.signIn("preacher1", "secret1");

        assertTrue(main instanceof MainActivity);
        RecordedRequest login = flow.takeRequest("contact");
        assertEquals("/login", login.getPath());
        assertTrue(login.getBody().readUtf8().contains("\"user_name\":\"preacher1\""));
        // The token goes into the MY_PREFS preferences, and MainActivity receives the whole reply
        // JSON as its loginModel extra.
        assertEquals("tok7", main.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("token", ""));
        assertTrue(main.getIntent().getStringExtra("loginModel").contains("\"api_token\":\"tok7\""));
    }

    @Test
    public void emptyFieldsShowErrorsAndSendNothing() throws Exception {
        Activity login = AppStart.launch();
        EditText user = login.findViewById(R.id.user_name_edit_text);
        EditText password = login.findViewById(R.id.password_edit_text);
        // With both fields empty, only the user-name error is checked first. The password error is
        // checked after a user name is typed.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.user_name_error), String.valueOf(user.getError()));

        shadowOf(Looper.getMainLooper()).idle();
        user.setText("preacher1");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.password_error), String.valueOf(password.getError()));
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's clicks for later tests

        // Only the contact call reached the server. Any further request within a second would be a
        // login sent despite the errors.
        assertEquals("/contact", flow.takeRequest().getPath());
        assertNull(flow.server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void unsuccessfulReplyKeepsTheLoginScreen() throws Exception {
        flow.reply("login", "{\"success\":\"False\"}");
        // signIn returns the login screen itself when no activity is started.
        assertTrue(AppFlow.signIn("preacher1", "wrong") instanceof LoginActivity);
        assertEquals("/login", flow.takeRequest("contact").getPath());
    }

    @Test
    public void statusOutside200To202KeepsTheLoginScreen() throws Exception {
        // The body is the good login reply, so only the 203 status can keep the user on the login
        // screen.
        flow.reply("login", new MockResponse().setResponseCode(203).setBody(AppFlow.LOGIN_OK));
        assertTrue(AppFlow.signIn("preacher1", "secret1") instanceof LoginActivity);
        assertEquals("/login", flow.takeRequest("contact").getPath());
    }

    @Test
    public void withoutNetworkLoginSendsNothingAndSaysSo() throws Exception {
        // The network is cleared before launch, so the final check also shows that no contact
        // request was sent.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity login = AppStart.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Toasts are reset so that the latest one read below comes from the login click.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("preacher1");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(login.getString(R.string.connection_failed), ShadowToast.getTextOfLatestToast());
        assertNull(flow.server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void contactImagesDialMailAndOpenWhatsApp() throws Exception {
        Activity login = AppStart.launch();
        // The images get listeners only after the contact reply is handled, so the test waits for
        // that.
        assertTrue(AppFlow.waitFor(() -> login.findViewById(R.id.phone_image).hasOnClickListeners(), 5000));

        login.findViewById(R.id.phone_image).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number 123 is the phone from AppFlow's default contact reply.
        assertEquals("tel:123", dial.getData().toString());

        login.findViewById(R.id.email_image).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        login.findViewById(R.id.whatsapp_image).performClick();
        Intent whatsApp = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The link joins +965 with the contact reply's whatsapp value, 456, and leaves the text
        // empty.
        assertEquals("https://api.whatsapp.com/send?phone=+965456&text=", whatsApp.getData().toString());
    }
}
