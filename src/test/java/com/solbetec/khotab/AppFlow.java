package com.solbetec.khotab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.ui.login.LoginActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: plays the ministry's server with MockWebServer at the base_url setting's address,
 * answering each path with the reply a test set, and drives the app from its start as a user would.
 */
public class AppFlow extends Dispatcher {

    public static final String LOGIN_OK = "{\"success\":\"True\",\"result\":"
            + "{\"id\":7,\"api_token\":\"tok7\",\"mosque_name\":\"مسجد النور\"}}";

    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    public AppFlow() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        // DBHelper's listener is static: drop the offline list of an earlier test.
        DBHelper.setOnDatabaseChangedListener(null);
        server.setDispatcher(this);
        HttpUrl url = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        server.start(InetAddress.getByName(url.host()), url.port());
        reply("contact", "{\"data\":[{\"email\":\"a@b.c\",\"phone\":\"123\",\"whatsapp\":\"456\"}]}");
        reply("login", LOGIN_OK);
    }

    /**
     * Answers every later request for the path with the JSON body and status 200.
     */
    public AppFlow reply(String path, String json) {
        return reply(path, new MockResponse().setBody(json));
    }

    public AppFlow reply(String path, MockResponse response) {
        replies.put("/" + path, response);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse response = replies.get(request.getRequestUrl().encodedPath());
        return response != null ? response : new MockResponse().setResponseCode(404);
    }

    /**
     * The next request the server got, skipping those to the given paths.
     */
    public RecordedRequest takeRequest(String... skipped) throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (request != null && Arrays.asList(skipped).contains(request.getRequestUrl().encodedPath().substring(1)));
        return request;
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /**
     * From the launcher to the login screen, then signs in with the given name and password and
     * returns the screen the app opens (MainActivity), or the login screen if it opens none.
     */
    public static Activity signIn(String user, String password) throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 3000);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? login : AppStart.follow(next);
    }

    /**
     * Runs the main looper until the condition holds: replies arrive on other threads. Returns
     * false when it still fails after the given milliseconds.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
