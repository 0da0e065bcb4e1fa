/*
 * Robolectric tests for the offline tab, whose rows come from the DBHelper database. Each test
 * first adds recordings through db, then openTab signs in, opens the tab and returns the first
 * row. The row's texts, the playback dialog, the edit dialog and the delete confirmation are then
 * checked against the database, the files in the external cache and the latest toast. The last
 * test builds the list fragment without signing in and expects it to fail during commitNow.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetec.khotab.AppFlow;
import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.databases.RecordingItem;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OfflineListTest {
    AppFlow flow;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Made by the field initialiser before setUp runs, and closed in tearDown before the flow.
     */
    DBHelper db = new DBHelper(app);
    FragmentActivity main;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        flow = new AppFlow();
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        flow.close();
    }

    /** Signs in and taps the offline tab; returns the row views. */
    private View openTab() throws Exception {
        main = (FragmentActivity) AppFlow.signIn("preacher1", "secret1");
        main.findViewById(R.id.offline_khotba_button).performClick();
        // Moves the main looper clock 100 ms ahead, running tasks due in that time as well as
        // pending ones, before the first child row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list = main.findViewById(R.id.times_recylce_view);
        // getChildAt returns null when the list has no row, so callers add a recording before
        // opening the tab.
        return list.getChildAt(0);
    }

    private File file(String name) throws Exception {
        File file = new File(app.getExternalCacheDir(), name);
        // Three bytes give the file real content on disk; what the bytes are does not matter.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void rowShowsDateDurationAndMosque() throws Exception {
        // 125000 ms is 125 seconds, that is 2 minutes and 5 seconds, which the row must show as
        // "02:05".
        db.addRecording("1.m4a", "/x/1.m4a", 125000);
        long time = db.getAllItems().get(0).getTime();
        View row = openTab();

        // The expected date is the R.string.date label, then the time in Arabic MEDIUM style, " -
        // ", and the date in the same style.
        Locale ar = new Locale("ar");
        assertEquals(app.getString(R.string.date) + DateFormat.getTimeInstance(DateFormat.MEDIUM, ar).format(time)
                + " - " + DateFormat.getDateInstance(DateFormat.MEDIUM, ar).format(time), text(row, R.id.tv_date_of_record));
        assertEquals(app.getString(R.string.duration) + "02:05", text(row, R.id.tv_duration_of_record));
        // addRecording is given no mosque, yet the row must show this fixed name.
        assertEquals(app.getString(R.string.location) + "مسجد النور", text(row, R.id.tv_place_of_record));
    }

    @Test
    public void playOpensPlaybackAndStartsThePlayer() throws Exception {
        String path = file("1.m4a").getPath();
        db.addRecording("1.m4a", path, 125000);
        // Registers the path with ShadowMediaPlayer: 125000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so players.get(0) is the first one the
        // playback dialog makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openTab().findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment playback = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        View view = playback.getView();
        assertEquals("1.m4a", text(view, R.id.file_name_text_view));
        assertEquals("02:05", text(view, R.id.file_length_text_view));
        view.findViewById(R.id.play_button).performClick();
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void editSavesTheTextsAndClosesTheDialog() throws Exception {
        db.addRecording("1.m4a", "/x/1.m4a", 1000);
        // renameItem takes the title, then the replacement, then the remarks; the dialog below
        // must show each of them in its own field.
        db.renameItem(db.getAllItems().get(0), "old title", "old replacement", "old remarks", "/x/1.m4a");
        openTab().findViewById(R.id.iv_comment).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.edit_title);
        EditText remarks = dialog.findViewById(R.id.edit_remarks);
        EditText replacement = dialog.findViewById(R.id.edit_replacement);
        assertEquals("old title", title.getText().toString());
        assertEquals("old remarks", remarks.getText().toString());
        assertEquals("old replacement", replacement.getText().toString());
        title.setText("new title");
        remarks.setText("new remarks");
        replacement.setText("new replacement");
        // Save must write all three texts to the same row, update it in place and close the
        // dialog.
        dialog.findViewById(R.id.edit_save).performClick();

        RecordingItem item = db.getAllItems().get(0);
        assertEquals("new title", item.getmTitle());
        assertEquals("new remarks", item.getRemarks());
        assertEquals("new replacement", item.getmAlternativeKhateeb());
        // Editing adds no row: the list still has exactly one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() throws Exception {
        db.addRecording("1.m4a", file("1.m4a").getPath(), 1000);
        db.addRecording("2.m4a", file("2.m4a").getPath(), 1000);
        // Read before deleting so its path and name can be checked afterwards.
        RecordingItem first = db.getAllItems().get(0);
        // The first row's cancel icon is expected to delete the first item from getAllItems.
        openTab().findViewById(R.id.iv_cancel).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_yes).performClick();

        assertFalse(new File(first.getFilePath()).exists());
        assertEquals(1, db.getCount());
        // The remaining row has a different name, so the other recording is the one kept.
        assertFalse(first.getName().equals(db.getAllItems().get(0).getName()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The toast text is toast_file_delete formatted with the deleted item's name.
        assertEquals(String.format(app.getString(R.string.toast_file_delete), first.getName()), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheLoginArgumentTheListFailsAtOnceInsteadOfStayingHalfBuilt() {
        // A plain FragmentActivity with no sign-in, so the fragment gets no arguments.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so its exception is thrown inside this
        // lambda.
        assertThrows(IllegalStateException.class, () -> host.getSupportFragmentManager()
                .beginTransaction().add(new KhotbaListOflineFragment(), "list").commitNow());
    }

    private static String text(View parent, int id) {
        // Fails with a ClassCastException if id is not a TextView, or a NullPointerException if
        // parent has no such view.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
