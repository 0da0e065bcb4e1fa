/*
 * Robolectric tests that drive the main screen after sign-in: switching the list tabs, starting
 * the instructions and khotab screens, and recording through RecordingService, then checking the
 * rows left in the DBHelper database and the offline list. Each test gets a new AppFlow in setUp,
 * and it is closed in tearDown. Robolectric records a started service instead of running it, so
 * startRecording runs the recorded intent by hand, and each test destroys the controller it gets
 * back. Two shadows replace MediaRecorder for single tests through @Config: one fails prepare and
 * stop and counts releases, the other notes pause and resume.
 */
package com.solbetec.khotab.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.databases.RecordingService;
import com.solbetec.khotab.ui.instuctions.InstructionsActivity;
import com.solbetec.khotab.ui.khotab.KhotabActivity;
import com.solbetec.khotab.ui.main.khotbaList.KhotabListFragment;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline.KhotbaListOflineFragment;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline.KhotbaListOnlineFragment;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    AppFlow flow;
    /**
     * The test Application; shadowOf(app) holds the service intents the app started and stopped,
     * which the assertions pop in order.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        flow = new AppFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void showsTheTabsAndOpensInstructionsAndKhotab() throws Exception {
        // signIn returns the activity shown after signing in, cast so its support fragment manager
        // can be reached.
        FragmentActivity main = (FragmentActivity) AppFlow.signIn("preacher1", "secret1");
        FragmentManager fm = main.getSupportFragmentManager();
        KhotabListFragment lists = (KhotabListFragment) fm.findFragmentById(R.id.main_container);
        // Before any tab is tapped, the child in khotba_layout must be the online list.
        assertTrue(lists.getChildFragmentManager().findFragmentById(R.id.khotba_layout) instanceof KhotbaListOnlineFragment);
        main.findViewById(R.id.offline_khotba_button).performClick();
        // Runs whatever the click posted to the main looper, such as a fragment commit, before the
        // child fragment is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lists.getChildFragmentManager().findFragmentById(R.id.khotba_layout) instanceof KhotbaListOflineFragment);

        main.findViewById(R.id.instructions_button).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        assertEquals(InstructionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.khotab_button).performClick();
        assertEquals(KhotabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingIsSavedAndShownInTheOfflineList() throws Exception {
        Activity main = AppFlow.signIn("preacher1", "secret1");
        main.findViewById(R.id.offline_khotba_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.times_recylce_view);
        // No recording has been made in this test yet, so the offline list starts with zero rows.
        assertEquals(0, list.getAdapter().getItemCount());

        ServiceController<RecordingService> service = startRecording(main);
        // A second tap on record must stop RecordingService instead of starting it again.
        main.findViewById(R.id.record_button).performClick();
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The database checks below come after destroy, which runs the service's onDestroy.
        service.destroy();

        assertEquals(1, new DBHelper(app).getCount());
        // The saved file must sit directly in the app's external cache directory.
        assertEquals(app.getExternalCacheDir(), new File(new DBHelper(app).getAllItems().get(0).getFilePath()).getParentFile());
        // The open list shows the new row without the tab being opened again.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void secondStartSavesTheRunningRecordingFirst() {
        // Two starts without a stop, with start ids 1 and 2: two rows are expected, so the first
        // recording is saved when the second begins and the second when the service is destroyed.
        Robolectric.buildService(RecordingService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        assertEquals(2, new DBHelper(app).getCount());
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void failedRecorderIsReleasedAndNothingIsSaved() {
        // These fields are static, so they are reset here and keep no values from an earlier test.
        FailingRecorder.released = 0;
        FailingRecorder.failPrepare = true;
        // With prepare failing, the first start must already have released the recorder once.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        assertEquals(1, FailingRecorder.released);
        service.destroy();

        // Now prepare succeeds, but stop still throws, so the second run's release raises the
        // count to 2.
        FailingRecorder.failPrepare = false;
        Robolectric.buildService(RecordingService.class).create().startCommand(0, 1).destroy();
        assertEquals(2, FailingRecorder.released);
        // Neither the failed prepare nor the failed stop may leave a row in the database.
        assertEquals(0, new DBHelper(app).getCount());
    }

    @Test
    @Config(shadows = PausableRecorder.class)
    public void pauseButtonPausesAndResumesTheRecorder() throws Exception {
        Activity main = AppFlow.signIn("preacher1", "secret1");
        ServiceController<RecordingService> service = startRecording(main);

        // The first tap pauses and the second resumes; the looper is idled after each tap so the
        // recorder call has run before last is read.
        main.findViewById(R.id.pause_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused", PausableRecorder.last);
        main.findViewById(R.id.pause_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resumed", PausableRecorder.last);
        service.destroy();
    }

    /** Taps record and runs the service the app asked for. */
    private ServiceController<RecordingService> startRecording(Activity main) {
        main.findViewById(R.id.record_button).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(RecordingService.class.getName(), intent.getComponent().getClassName());
        // The service is built from the app's own intent, so it gets whatever extras the app put
        // in it.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, intent).create();
        // Uses start id 1; the caller owns the returned controller and must destroy it.
        service.startCommand(0, 1);
        return service;
    }

    /**
     * A recorder whose prepare() fails when asked to, as for an output path that can't be written,
     * and whose stop() fails, as when stopped before any audio came. It counts releases.
     */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can set and read them without a handle on the shadow instance
         * Robolectric creates.
         */
        static boolean failPrepare;
        static int released;

        @Implementation
        protected void prepare() {
            if (failPrepare) {
                // The shadow's prepare declares no checked exception, so raise, with E fixed to
                // RuntimeException, lets the IOException out unchecked, as the real prepare would
                // throw it.
                FailingRecorder.<RuntimeException>raise(new IOException("not writable"));
            }
        }

        @Implementation
        protected void stop() {
            // Every stop fails, whether or not audio was recorded.
            throw new RuntimeException("stop failed");
        }

        @Implementation
        protected void release() {
            released++;
        }

        @SuppressWarnings("unchecked")
        static <E extends Exception> void raise(Exception e) throws E {
            // The cast to E is erased and checks nothing at run time, so the exception passed in
            // is thrown unchanged.
            throw (E) e;
        }
    }

    /** ShadowMediaRecorder does not handle pause() and resume(); this one notes them. */
    @Implements(MediaRecorder.class)
    public static class PausableRecorder extends ShadowMediaRecorder {
        /**
         * Holds "paused" or "resumed" for the most recent call, or null before either one; it is
         * never reset.
         */
        static String last;

        @Implementation
        protected void pause() {
            last = "paused";
        }

        @Implementation
        protected void resume() {
            last = "resumed";
        }
    }
}
