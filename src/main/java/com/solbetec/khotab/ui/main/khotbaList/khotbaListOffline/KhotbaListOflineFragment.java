/*
 * Lists the recordings stored in the local database and lets the user play, edit, delete or upload
 * each one. On creation the fragment builds a DBHelper, a presenter and an adapter, and the
 * presenter loads every item from the database into the adapter. Taps on a row reach one of four
 * listener fields, which open dialogs or queue an upload. Reloads always clear the adapter first
 * and then ask the presenter again. This happens after an edit, when a database entry is added,
 * and when a local broadcast arrives while the fragment is resumed. The adapter, presenter and
 * progress HUD are static, so each new instance replaces them.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.databases.FileUploadService;
import com.solbetec.khotab.databases.OnDatabaseChangedListener;
import com.solbetec.khotab.databases.RecordingItem;
import com.solbetec.khotab.model.LoginModel;
import com.solbetec.khotab.ui.main.playback.PlaybackFragment;
import com.solbetec.khotab.utilities.CheckInternet;
import com.solbetec.khotab.viewHelper.DeleteOfflineRecord;
import com.solbetec.khotab.viewHelper.EditDialog;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class KhotbaListOflineFragment extends Fragment implements KhotbaListOflineMvpView, OnDatabaseChangedListener {


    /**
     * Kept across onCreateView calls so that a view from an earlier call can be detached from its
     * old parent before a new one is inflated.
     */
    private View view;

    @BindView(R.id.times_recylce_view)
    RecyclerView mRecyclerView;

    /**
     * Static and replaced on each initView, so the listeners below always act on the most recently
     * built adapter.
     */
    public static KhotbaListOflineAdaptor khotbaListOflineAdaptor;


    public static KhotbaListOflinePresenter khotbaListOflinePresenter;

    /**
     * Opens the edit dialog for the tapped row. The dialog reports back through
     * editKhotabInterface, which saves the changes and reloads the list.
     */
    private EditKhotbaClickListner editKhotbaClickListner = new EditKhotbaClickListner() {

        @Override
        public void onItemClick(ArrayList<RecordingItem> recordingItems, int position) {


            editDialog = new EditDialog(editKhotabInterface, getActivity(), recordingItems.get(position));
            editDialog.showCustomDialog();
        }
    };

    /**
     * Shows the tapped recording in a PlaybackFragment dialog tagged "dialog_playback".
     */
    private PlayItemClickListner playItemClickListner = new PlayItemClickListner() {

        @Override
        public void onItemClick(ArrayList<RecordingItem> recordingItems, int position) {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            PlaybackFragment playbackFragment = PlaybackFragment.newInstance(recordingItems.get(position));

            FragmentTransaction ft = fragmentManager.beginTransaction();
            playbackFragment.show(ft, "dialog_playback");

        }
    };

    /**
     * Only asks for confirmation; nothing is deleted until the dialog calls deleteRecord. The
     * position is passed through so that the same adapter row can be removed.
     */
    private RemoveItemClickListner removeItemClickListner = new RemoveItemClickListner() {

        @Override
        public void onItemClick(ArrayList<RecordingItem> recordingItems, int position) {
            deleteOfflineRecord = new DeleteOfflineRecord(getActivity(), deleteOfflineInterface, recordingItems.get(position), position);
            deleteOfflineRecord.showCustomDialog();

        }
    };

    /**
     * Relies on deleteOfflineRecord having been set by removeItemClickListner, because it closes
     * that dialog at the end.
     */
    private DeleteOfflineInterface deleteOfflineInterface = new DeleteOfflineInterface() {

        @Override
        public void deleteRecord(RecordingItem recordingItem, int position) {


            File file = new File(recordingItem.getFilePath());
            // The database row and the list row are removed whatever delete returns.
            file.delete();
            Toast.makeText(getActivity(),
                    String.format(getResources().getString(R.string.toast_file_delete), recordingItem.getName()),
                    Toast.LENGTH_SHORT).show();


            mDatabase.removeItemWithId(recordingItem.getId());
            // The row is removed by its position rather than by reloading, so the position must
            // still match the adapter's list.
            khotbaListOflineAdaptor.removeRecord(position);
            khotbaListOflineAdaptor.notifyDataSetChanged();
            deleteOfflineRecord.cancellDialog();
        }
    };


    /**
     * An upload needs a title, so a row without one opens the edit dialog instead of starting the
     * upload.
     */
    private UploadFileClickListner uploadFileClickListner = new UploadFileClickListner() {

        @Override
        public void onItemClick(ArrayList<RecordingItem> recordingItems, int position) {
            String title = recordingItems.get(position).getmTitle();
            // Concatenating with "" turns a null title into "null". As a result, a null title and
            // the stored text " NULL " both count as missing.
            if (("" + title).trim().equalsIgnoreCase("null")) {
                editDialog = new EditDialog(editKhotabInterface, getActivity(), recordingItems.get(position));
                editDialog.showCustomDialog();

            } else {
                long itemDuration = recordingItems.get(position).getLength();
                // For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so audioMinute
                // is "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration)
                        - TimeUnit.MINUTES.toSeconds(minutes);
                Log.e("file path", recordingItems.get(position).getmTitle());


                //get file minutes
                String audioMinute = String.format("%02d:%02d", minutes, seconds);
                //get file date
                String millisecond = String.valueOf(recordingItems.get(position).getTime());
                // The recording's stored time is passed as a string and parsed back to a long
                // inside the formatter.
                String createDate = getFormattedDateTimeString(getActivity(), millisecond);
                Intent intent = new Intent(getActivity(), FileUploadService.class);
                intent.putExtra("id", recordingItems.get(position).getId());
                intent.putExtra("mFilePath", recordingItems.get(position).getFilePath());
                // The "" prefix sends the user id as a String extra.
                intent.putExtra("userID", "" + loginModel.getId());
                intent.putExtra("audioMinute", audioMinute);
                intent.putExtra("createDate", createDate);
                intent.putExtra("sendDate", getCurrentDate());
                intent.putExtra("title", recordingItems.get(position).getmTitle());
                intent.putExtra("replacement", recordingItems.get(position).getmAlternativeKhateeb());
                intent.putExtra("comment", recordingItems.get(position).getRemarks());


                // The static HUD is shown before the job is queued, and this listener never
                // dismisses it.
                hud.show();

                FileUploadService.enqueueWork(getActivity(),intent);
            }
        }
    };


    /**
     * Saves the edited title, replacement and remarks for the same file path, then rebuilds the
     * whole list from the database.
     */
    private EditKhotabInterface editKhotabInterface = new EditKhotabInterface() {

        @Override
        public void editRemark(String title, String remarks, String replacement, RecordingItem recordingItem) {
            mDatabase.renameItem(recordingItem, title, replacement, remarks, recordingItem.getFilePath());
            // Clearing is required because setDataToRecyclerView appends, so reloading without it
            // would duplicate every row.
            khotbaListOflineAdaptor.clear();
            khotbaListOflineAdaptor.notifyDataSetChanged();
            khotbaListOflinePresenter.getRecordList(mDatabase);
            editDialog.cancellDialog();

        }
    };


    /**
     * Parsed from the "loginModel" JSON argument. It supplies the upload's user id and is handed
     * to the adapter.
     */
    LoginModel loginModel;
    private DBHelper mDatabase;
    public static KProgressHUD hud;

    /**
     * The dialogs are kept in fields so that their callbacks can close them after acting.
     */
    EditDialog editDialog;
    DeleteOfflineRecord deleteOfflineRecord;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A view left over from an earlier call is detached before a new one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_khotba_list_offline, container, false);

            ButterKnife.bind(this, view);

            // getArguments must carry a "loginModel" string. Any failure in this block is rethrown
            // as an IllegalStateException.
            String mLoginModel = getArguments().getString("loginModel");
            loginModel = new Gson().fromJson(mLoginModel, LoginModel.class);


            initView();


        } catch (Exception e) {
            // A missing or unreadable login, or a failed inflation, would leave the list half set up.
            throw new IllegalStateException("Cannot build the offline list", e);
        }
        return view;
    }

    /**
     * The order matters. The database and the presenter must exist before the listeners or the
     * receiver can run, and the adapter must be set before getRecordList, because that call adds
     * rows to the adapter.
     */
    private void initView() {

        mDatabase = new DBHelper(getActivity());
        // The listener is registered through a static setter, so this fragment receives database
        // change callbacks such as onNewDatabaseEntryAdded.
        DBHelper.setOnDatabaseChangedListener(this);
        MvpApp application = (MvpApp) getActivity().getApplication();
        DataManager dataManager = application.getDataManager();

        khotbaListOflinePresenter = new KhotbaListOflinePresenter(dataManager);
        khotbaListOflinePresenter.onAttach(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        khotbaListOflineAdaptor = new KhotbaListOflineAdaptor(getActivity(), loginModel, playItemClickListner, removeItemClickListner, uploadFileClickListner, editKhotbaClickListner);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(khotbaListOflineAdaptor);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        khotbaListOflinePresenter.getRecordList(mDatabase);

    }

    @Override
    public void showProgress() {
        hud.show();
    }

    /**
     * Returns the host activity. initView uses it to build the layout manager.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void hideProgress() {
        hud.dismiss();
    }

    /**
     * Failures reported by the presenter are ignored.
     */
    @Override
    public void onResponseFailure(Throwable throwable) {

    }


    /**
     * Rows are appended after any already held by the adapter, and a single notify follows the
     * loop.
     */
    @Override
    public void setDataToRecyclerView(List<RecordingItem> recordModels) {
        for (int i = 0; i < recordModels.size(); i++) {
            khotbaListOflineAdaptor.add(recordModels.get(i));
        }
        khotbaListOflineAdaptor.notifyDataSetChanged();

    }

    @Override
    public boolean checkInternet() {
        return CheckInternet.isNetwork(getActivity());

    }

    /**
     * Any new entry triggers a full reload, not an insert of just that entry.
     */
    @Override
    public void onNewDatabaseEntryAdded() {
        khotbaListOflineAdaptor.clear();
        khotbaListOflineAdaptor.notifyDataSetChanged();
        khotbaListOflinePresenter.getRecordList(mDatabase);
    }

    /**
     * Renames need no action here, because editRemark reloads the list itself.
     */
    @Override
    public void onDatabaseEntryRenamed() {

    }

    /**
     * millisecond must be a numeric string, or Long.parseLong throws. The result uses the
     * device time zone in "yyyy-MM-dd HH:mm:ss" with an English locale, for example "2020-01-31
     * 14:05:09".
     */
    private String getFormattedDateTimeString(Context context, String millisecond) {
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        calendar.setTimeInMillis(Long.parseLong(millisecond));
        return formatter.format(calendar.getTime());
    }

    /**
     * Uses the same pattern and locale as getFormattedDateTimeString, but with the current time.
     * It is sent as the upload's send date.
     */
    private String getCurrentDate() {
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        return formatter.format(calendar.getTime());
    }

    /**
     * The receiver is registered only between onResume and onPause, so broadcasts sent while the
     * fragment is paused are missed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // register the receiver that reloads the list on broadcast
        IntentFilter intentFilter = new IntentFilter("my.own.broadcast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myLocalBroadcastReceiver, intentFilter);

    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onPause();

    }

    /**
     * Any broadcast with action "my.own.broadcast" triggers the same clear-then-reload as an edit.
     */
    private final BroadcastReceiver myLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            khotbaListOflineAdaptor.clear();
            khotbaListOflineAdaptor.notifyDataSetChanged();
            khotbaListOflinePresenter.getRecordList(mDatabase);

        }
    };


}
