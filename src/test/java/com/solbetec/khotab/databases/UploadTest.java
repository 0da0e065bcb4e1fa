/*
 * Drives the offline upload end to end under Robolectric. setUp starts AppFlow's mock server,
 * writes a 20480-byte audio file and stores it as one DBHelper row with length 125000. Each test
 * signs in, taps the row's send image, and runs the intent that the Work shadow captured through
 * FileUploadService on a separate thread. The assertions read the multipart request the server
 * got, the database count, the offline list, the HUD dialog and the notifications the service
 * posts, including the retry action that enqueues the same recording again.
 */
package com.solbetec.khotab.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Uploading an offline recording, from the row's send image to the server and back.
 * Robolectric's JobScheduler drops the JobWorkItem and runs no work, and JobIntentService caches
 * the first test's scheduler in a static map; Work keeps the job and intent the app enqueued, and
 * the tests hand that very intent to FileUploadService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UploadTest.Work.class)
public class UploadTest {
    /**
     * A non-empty title. sendTitled stores it so that the send tap uploads instead of opening the
     * edit dialog.
     */
    static final String TITLE = "خطبة الجمعة";
    final Context app = RuntimeEnvironment.getApplication();
    final DBHelper db = new DBHelper(app);
    final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    AppFlow flow;
    File audio;
    Activity main;
    /**
     * Kept so that tearDown can dispose the service's pending subscription.
     */
    FileUploadService service;

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Work extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so the tests can read them. setUp clears both because they outlive each test.
         */
        static Intent last;
        static JobInfo job;

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            Work.job = job;
            last = work.getIntent();
            return super.enqueue(job, work);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server is started before the row is added, so AppFlow's listener reset happens
        // before this test's writes.
        flow = new AppFlow();
        Work.last = null;
        Work.job = null;
        audio = new File(app.getFilesDir(), "rec1.mp4");
        // 10 bytes repeated 2048 times gives 20480 bytes, the total the progress test measures
        // against.
        Files.write(audio.toPath(), "0123456789".repeat(2048).getBytes());
        // A length of 125000 ms is 2 minutes 5 seconds, which the upload test expects as
        // audio_minute 02:05.
        db.addRecording("rec1", audio.getPath(), 125000);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the service's work so it doesn't keep running against the server that close shuts
        // down next.
        if (service != null && service.mDisposable != null) {
            service.mDisposable.dispose();
        }
        flow.close();
    }

    /** Signs in, opens the offline tab and taps the first row's send image. */
    private void tapSend() throws Exception {
        main = AppFlow.signIn("preacher1", "secret1");
        main.findViewById(R.id.offline_khotba_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list().getAdapter().getItemCount());
        // The RecyclerView's findViewById returns the first row's send image.
        list().findViewById(R.id.iv_send).performClick();
    }

    /** Titles the stored recording, taps send and runs the enqueued upload. Returns the HUD. */
    private Dialog upload() throws Exception {
        Dialog hud = sendTitled();
        // The tests run the enqueued intent themselves, because the shadowed scheduler runs no
        // work.
        run(Work.last);
        return hud;
    }

    /** Titles the stored recording and taps send. Returns the HUD. */
    private Dialog sendTitled() throws Exception {
        db.renameItem(db.getAllItems().get(0), TITLE, "Ali", "note", audio.getPath());
        tapSend();
        // The latest dialog is the HUD that the send tap opened.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertNotNull(Work.last);
        return hud;
    }

    /** Hands the jobs to FileUploadService one after another on a worker thread, as JobIntentService does. */
    private void run(Intent... jobs) {
        // The service is created with the first intent. The intents then go through onHandleWork
        // in order, off the main thread, so the test can idle the main looper meanwhile.
        service = Robolectric.buildService(FileUploadService.class, jobs[0]).create().get();
        new Thread(() -> {
            for (Intent job : jobs) {
                service.onHandleWork(job);
            }
        }).start();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.times_recylce_view);
    }

    @Test
    public void titledRecordingIsUploadedAndLeavesTheList() throws Exception {
        flow.reply("send_audio", "{\"success\":\"True\",\"message\":\"ok\"}");
        // This is the row's insert time, which cDate must carry formatted as yyyy-MM-dd HH:mm:ss.
        long added = db.getAllItems().get(0).getTime();
        Dialog hud = upload();

        // Skips the sign-in, contact and list calls to reach the upload request.
        RecordedRequest request = flow.takeRequest("contact", "login", "get_audio");
        assertEquals("/send_audio", request.getPath());
        assertEquals("Bearer tok7", request.getHeader("Authorization"));
        Map<String, String> parts = parts(request);
        assertEquals("7", parts.get("user_id"));
        assertEquals("02:05", parts.get("audio_minute"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(added)), parts.get("cDate"));
        assertTrue(parts.get("sDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("note", parts.get("comment"));
        assertEquals("rec1.mp4:" + "0123456789".repeat(2048), parts.get("filename"));
        assertEquals(TITLE, parts.get("subject"));
        assertEquals("Ali", parts.get("replacement"));

        // waitFor keeps idling the main looper until the service has deleted the row.
        assertTrue(AppFlow.waitFor(() -> db.getCount() == 0, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
        assertEquals(0, list().getAdapter().getItemCount());
        Notification done = shadowOf(notifications).getNotification(FileProgressReceiver.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.message_upload_success), shadowOf(done).getContentTitle());
    }

    @Test
    public void uploadsEnqueuedBackToBackEachRemoveTheirOwnRecording() throws Exception {
        flow.reply("send_audio", "{\"success\":\"True\"}");
        sendTitled();
        db.addRecording("rec2", audio.getPath(), 1000);
        // Takes the first row of getAllItems to be the newly added one.
        int second = db.getAllItems().get(0).getId();
        // The second intent copies the first with only the id changed. The count can reach zero
        // only if each run deletes the row with its own id.
        run(Work.last, new Intent(Work.last).putExtra("id", second));

        assertTrue(AppFlow.waitFor(() -> db.getCount() == 0, 10000));
    }

    @Test
    public void serverErrorOffersARetryAndKeepsTheRecording() throws Exception {
        flow.reply("send_audio", new MockResponse().setResponseCode(500));
        Dialog hud = upload();

        assertTrue(AppFlow.waitFor(() -> shadowOf(notifications).getNotification(FileUploadService.NOTIFICATION_RETRY_ID) != null, 10000));
        assertFalse(hud.isShowing());
        assertEquals(1, db.getCount());
    }

    @Test
    public void untitledRecordingOpensTheEditDialogInstead() throws Exception {
        tapSend();

        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_title));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Work.last);
    }

    @Test
    public void failedUploadOffersARetryThatEnqueuesItAgain() throws Exception {
        // The server drops the connection before answering, so the upload fails with an I/O error
        // instead of an HTTP status.
        flow.reply("send_audio", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        Dialog hud = upload();
        Intent first = Work.last;

        assertTrue(AppFlow.waitFor(() -> shadowOf(notifications).getNotification(FileUploadService.NOTIFICATION_RETRY_ID) != null, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
        // On failure, the progress notification is gone and only the retry notification stays.
        assertNull(shadowOf(notifications).getNotification(FileProgressReceiver.NOTIFICATION_ID));
        assertEquals(1, db.getCount());
        Notification failed = shadowOf(notifications).getNotification(FileUploadService.NOTIFICATION_RETRY_ID);
        assertEquals(app.getString(R.string.upload_failed), shadowOf(failed).getContentTitle());
        // Cleared so that the checks below see only what the retry action enqueues.
        Work.last = null;
        Work.job = null;

        // Fires the retry notification's first action, as tapping it would.
        failed.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(FileUploadService.NOTIFICATION_RETRY_ID));
        assertEquals(102, Work.job.getId());
        assertEquals(first.getIntExtra("id", -1), Work.last.getIntExtra("id", -2));
        assertEquals(first.getStringExtra("mFilePath"), Work.last.getStringExtra("mFilePath"));
        assertEquals(TITLE, Work.last.getStringExtra("title"));
    }

    @Test
    public void progressShowsInAnOngoingNotification() throws Exception {
        // The one-second header delay keeps the upload open while the progress updates reach the
        // main looper.
        flow.reply("send_audio", new MockResponse().setBody("{\"success\":\"True\"}").setHeadersDelay(1, TimeUnit.SECONDS));
        upload();
        flow.takeRequest("contact", "login", "get_audio");

        Notification progress = null;
        // Runs main-looper tasks one at a time so the first progress notification is caught before
        // a later one replaces it. The loop stops when no task is left.
        while (progress == null && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() != null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            progress = shadowOf(notifications).getNotification(FileProgressReceiver.NOTIFICATION_ID);
        }
        assertNotNull(progress);
        assertEquals(app.getString(R.string.uploading), shadowOf(progress).getContentTitle());
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // 8192 of 20480 bytes: okio writes the file in 8 KiB segments.
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // The maximum is 100, so the progress value is a percentage: 8192 / 20480 gives 40.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertTrue(AppFlow.waitFor(() -> db.getCount() == 0, 10000));
    }

    @Test
    public void successFalseKeepsTheRecording() throws Exception {
        // A lowercase "false" in the reply must still count as failure, leaving the row and the
        // list as they were.
        flow.reply("send_audio", "{\"success\":\"false\",\"message\":\"no\"}");
        Dialog hud = upload();

        assertTrue(AppFlow.waitFor(() -> !hud.isShowing(), 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.getCount());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    /** The request's multipart parts by name; a file part's value is "file name:content". */
    private static Map<String, String> parts(RecordedRequest request) {
        // Takes everything after "boundary=" in Content-Type as the boundary.
        String boundary = request.getHeader("Content-Type").replaceAll(".*boundary=", "");
        // Group 1 is the part name, group 2 the optional file name, and group 3 the content
        // between the blank line after the headers and the part's last CRLF. DOTALL lets the
        // content span lines.
        Pattern part = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"([^\"]+)\")?.*?\r\n\r\n(.*)\r\n", Pattern.DOTALL);
        Map<String, String> parts = new HashMap<>();
        // The boundary is quoted because it is used as a regex. The preamble and closing pieces
        // don't match the pattern and are skipped.
        for (String text : request.getBody().readUtf8().split("--" + Pattern.quote(boundary))) {
            Matcher m = part.matcher(text);
            if (m.find()) {
                parts.put(m.group(1), (m.group(2) != null ? m.group(2) + ":" : "") + m.group(3));
            }
        }
        return parts;
    }
}
