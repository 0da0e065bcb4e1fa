/*
 * Robolectric tests for the online tab, served by the mock web server that AppFlow holds. setUp
 * queues a get_audio reply with two records, signs in, waits for the rows and lays the list out so
 * row can reach its view holders. Tests check the list request and the row order and texts, the
 * play and share intents, delete with its confirmation dialog and the reload that follows, and the
 * download of a row's audio. One test drives the presenter directly with Seen, which records in
 * order the calls the presenter makes on its view. Requests are read back through
 * flow.takeRequest.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import static com.solbetec.khotab.AppFlow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.R;
import com.solbetec.khotab.model.DeleteAudioResponse;
import com.solbetec.khotab.model.RecordDataResponse;
import com.solbetec.khotab.ui.webView.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online tab MainActivity shows first: rows, play, share, delete and download. */
@RunWith(RobolectricTestRunner.class)
public class KhotbaListOnlineTest {
    AppFlow flow;
    AppCompatActivity main;
    RecyclerView list;
    String audioUrl;

    /**
     * Builds one JSON record where the id feeds every text field: record(12, ...) gives mosque
     * "m12", created "c12", sent "s12" and audio_minute "12". social is written as a JSON boolean.
     */
    static String record(int id, String name, String url, boolean social) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"mosque_name\":\"m" + id + "\",\"audio_file\":\"" + url
                + "\",\"created_date\":\"c" + id + "\",\"sending_date\":\"s" + id + "\",\"audio_minute\":\"" + id
                + "\",\"social\":" + social + "}";
    }

    @Before
    public void setUp() throws Exception {
        flow = new AppFlow();
        // Points at the mock server, so play, share and download all use a URL the server can
        // serve.
        audioUrl = flow.server.url("/files/a1.m4a").toString();
        // Record 11 is social and carries audioUrl; record 12 is not social.
        flow.reply("get_audio", "{\"data\":[" + record(11, "rec1", audioUrl, true) + ","
                + record(12, "rec2", "http://x/a2.m4a", false) + "]}");
        main = (AppCompatActivity) AppFlow.signIn("preacher1", "secret1");
        list = main.findViewById(R.id.times_recylce_view);
        // The list is filled once the get_audio reply arrives, so the test waits for it with a
        // limit of 5000.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
        // Until it is measured and laid out, the RecyclerView binds no view holders, and row would
        // get null. 480 by 2000 gives room for both rows.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    View row(int position, int id) {
        // Throws a NullPointerException if no holder is bound at position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    @Test
    public void listsTheUsersRecordsLastFirstWithShareOnlyWhereSocial() throws Exception {
        // The first request after contact and login must be get_audio with the bearer token.
        RecordedRequest get = flow.takeRequest("contact", "login");
        assertEquals("/get_audio", get.getPath());
        assertEquals("Bearer tok7", get.getHeader("Authorization"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 shows record 12, the last one in the reply, so rows appear in reverse order.
        assertEquals(main.getString(R.string.date) + "c12", text(0, R.id.tv_date_of_record));
        assertEquals(main.getString(R.string.duration) + "12", text(0, R.id.tv_duration_of_record));
        assertEquals(main.getString(R.string.location) + "m12", text(0, R.id.tv_place_of_record));
        assertEquals(main.getString(R.string.send_date) + "s12", text(0, R.id.send_date_of_record));
        assertEquals(main.getString(R.string.date) + "c11", text(1, R.id.tv_date_of_record));
        // Record 12 has social false, so its share icon is disabled; record 11 has social true, so
        // its icon is enabled.
        assertFalse(row(0, R.id.iv_share).isEnabled());
        assertTrue(row(1, R.id.iv_share).isEnabled());
    }

    @Test
    public void playOpensTheAudioInWebView() {
        // Position 1 is record 11, whose audio_file is audioUrl.
        row(1, R.id.iv_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(audioUrl, play.getStringExtra("url"));
    }

    @Test
    public void shareOffersTheUrlAsText() {
        row(1, R.id.iv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(audioUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Queues the delete reply, taps delete on row 0 (record 12), confirms it and waits until the
     * server's message appears as a toast. It then checks the DELETE request's path, token and
     * body, where the id is sent as the string "12". It returns the dialog so each caller can
     * check whether it stayed open.
     */
    Dialog confirmDelete(String isDelete, String message) throws Exception {
        flow.reply("delete_audio", "{\"is_delete\":\"" + isDelete + "\",\"message\":\"" + message + "\"}");
        row(0, R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_yes).performClick();
        assertTrue(waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()), 5000));
        RecordedRequest delete = flow.takeRequest("contact", "login", "get_audio");
        assertEquals("DELETE /delete_audio", delete.getMethod() + " " + delete.getPath());
        assertEquals("Bearer tok7", delete.getHeader("Authorization"));
        assertEquals("{\"id\":\"12\"}", delete.getBody().readUtf8());
        return dialog;
    }

    @Test
    public void deleteClosesTheDialogAndReloadsTheList() throws Exception {
        // Queued before the delete, so the reload that follows gets a list with one record.
        flow.reply("get_audio", "{\"data\":[" + record(11, "rec1", audioUrl, true) + "]}");
        Dialog dialog = confirmDelete("1", "deleted");
        assertFalse(dialog.isShowing());
        // The next request after the delete is the reload.
        assertEquals("/get_audio", flow.takeRequest().getPath());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void refusedDeleteKeepsTheDialogOpenAndDoesNotReload() throws Exception {
        Dialog dialog = confirmDelete("0", "not deleted");
        assertTrue(dialog.isShowing());
        // No request arrives within one second, so a refused delete ("0") does not reload the
        // list.
        assertNull(flow.server.takeRequest(1, TimeUnit.SECONDS));
    }

    /** Notes, in order, what the presenter tells it. */
    static class Seen implements KhotbaListOnlineMvpView {
        final List<String> calls = new ArrayList<>();
        boolean online;

        public void showProgress() { calls.add("show"); }
        public void hideProgress() { calls.add("hide"); }
        public void onResponseFailure(Throwable throwable) { calls.add("failure"); }
        public void setAppointmentsToRecyclerView(RecordDataResponse response) { calls.add("list"); }
        public void deleteAppointmentResponse(DeleteAudioResponse response) { calls.add("deleted"); }
        /**
         * False by default, so the presenter sees no connection until a test sets it.
         */
        public boolean checkInternet() { return online; }
        /**
         * The presenter is never given a context here.
         */
        public Context getContext() { return null; }
        public void saveToDisk(ResponseBody body) { calls.add("saved"); }
    }

    @Test
    public void requestsOfflineOrRefusedHideTheSpinnerAndReportAFailure() throws Exception {
        Seen view = new Seen();
        // Built with null and attached straight to Seen, with no fragment involved.
        KhotbaListOnlinePresenter<KhotbaListOnlineMvpView> presenter = new KhotbaListOnlinePresenter<>(null);
        presenter.onAttach(view);
        // With online false, deleting must still report show, hide and then failure.
        presenter.deleteKhotba("Bearer tok7", "12");
        assertEquals(Arrays.asList("show", "hide", "failure"), view.calls);

        view.calls.clear();
        view.online = true;
        // A 401 for the list must count as a failure, not as a list.
        flow.reply("get_audio", new MockResponse().setResponseCode(401));
        presenter.getKhotab("Bearer tok7", "7");
        // The 401 reply arrives later, so the test waits until the view has seen three calls.
        assertTrue(waitFor(() -> view.calls.size() == 3, 5000));
        assertEquals(Arrays.asList("show", "hide", "failure"), view.calls);
    }

    @Test
    public void downloadSavesTheServedBytesUnderTheSharedRowsName() throws Exception {
        byte[] audio = {1, 2, 3, 4, 5};
        flow.reply("files/a1.m4a", new MockResponse().setBody(new Buffer().write(audio)));
        // Share is tapped on record 11 before the download starts; the file below is named after
        // that row.
        row(1, R.id.iv_share).performClick();
        KhotbaListOnlineFragment online = (KhotbaListOnlineFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getChildFragmentManager().findFragmentById(R.id.khotba_layout);
        // downloadFile is called directly on the presenter field of the fragment that is showing.
        online.khotbaListOnlinePresenter.downloadFile(audioUrl);
        // The expected file name is "." + "rec1" + ".m4a", in the app's external files directory.
        File file = new File(main.getExternalFilesDir(null), ".rec1.m4a");
        // Waits until all 5 bytes have been written, then compares them with the served bytes.
        assertTrue(waitFor(() -> file.length() == audio.length, 5000));
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
    }
}
