package com.solbetec.khotab.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.ui.main.MainActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity main = AppFlow.signIn("preacher1", "secret1");

        assertTrue(main instanceof MainActivity);
        RecordedRequest login = flow.takeRequest("contact");
        assertEquals("/login", login.getPath());
        assertTrue(login.getBody().readUtf8().contains("\"user_name\":\"preacher1\""));
        assertEquals("tok7", main.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("token", ""));
        assertTrue(main.getIntent().getStringExtra("loginModel").contains("\"api_token\":\"tok7\""));
    }
}
