/*
 * Signs in before each test, then opens the instructions or sermons screen from MainActivity's
 * buttons and checks what it requests and shows. The shared check answers the screen's path with
 * two PDF entries and reads the request the screen sent. It then lays out the list so its rows
 * exist, taps the second row, and expects a WebViewActivity intent carrying that row's url. The
 * offline test removes the active network and expects no request and a hidden spinner on both
 * screens.
 */
package com.solbetec.khotab.ui;

import static com.solbetec.khotab.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.AppStart;
import com.solbetec.khotab.R;
import com.solbetec.khotab.ui.instuctions.InstructionsActivity;
import com.solbetec.khotab.ui.khotab.KhotabActivity;
import com.solbetec.khotab.ui.webView.WebViewActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The instruction and sermon PDF screens MainActivity opens; both share one layout and flow. */
@RunWith(RobolectricTestRunner.class)
public class PdfListsTest {
    AppFlow flow;
    Activity main;

    @Before
    public void setUp() throws Exception {
        flow = new AppFlow();
        main = AppFlow.signIn("preacher1", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    Activity open(int button) throws Exception {
        main.findViewById(button).performClick();
        // follow starts the screen the click asked for, runs the main looper, and returns that
        // activity.
        return AppStart.follow(shadowOf(main).getNextStartedActivity());
    }

    void listsTitlesAndOpensTheTappedPdf(int button, String path) throws Exception {
        flow.reply(path, "{\"data\":[{\"title\":\"T1\",\"url\":\"http://x/1.pdf\"},{\"title\":\"T2\",\"url\":\"http://x/2.pdf\"}]}");
        Activity screen = open(button);
        // Skips the contact and login calls and MainActivity's own get_audio call, so the next
        // request is the screen's list request.
        RecordedRequest get = flow.takeRequest("contact", "login", "get_audio");
        assertEquals("/" + path, get.getPath());
        assertEquals("Bearer tok7", get.getHeader("Authorization"));
        RecyclerView list = screen.findViewById(R.id.times_recylce_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        // RecyclerView creates view holders only after measure and layout. The 2000-pixel height
        // lets both rows be laid out.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The row's itemView is cast straight to TextView, so the title is the row view itself.
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("T2", second.getText().toString());
        second.performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://x/2.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void instructionsListTitlesAndOpenTheTappedPdf() throws Exception {
        listsTitlesAndOpensTheTappedPdf(R.id.instructions_button, "get_instruction_list_pdf");
    }

    @Test
    public void sermonsListTitlesAndOpenTheTappedPdf() throws Exception {
        listsTitlesAndOpensTheTappedPdf(R.id.khotab_button, "get_khotba_list_pdf");
    }

    @Test
    public void withoutNetworkPdfListsSendNoRequestAndHideTheSpinner() throws Exception {
        // Waits for MainActivity's own get_audio call first, so that it isn't taken as a request
        // from the PDF screens.
        assertEquals("/get_audio", flow.takeRequest("contact", "login").getPath());
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(open(R.id.instructions_button) instanceof InstructionsActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(open(R.id.khotab_button) instanceof KhotabActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing reaching the server within a second shows that neither screen sent a request.
        assertNull(flow.server.takeRequest(1, TimeUnit.SECONDS));
    }
}
