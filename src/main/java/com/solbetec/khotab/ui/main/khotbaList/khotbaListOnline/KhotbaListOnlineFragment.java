/*
 * Shows the signed-in user's online records in a list and handles play, share and delete for each
 * row. onCreateView reads a JSON login model from the arguments, builds the presenter and adapter,
 * and requests the records with a bearer token. Results arrive through the view callbacks, which
 * fill the adapter or, after a confirmed delete, clear it and fetch again. Play opens the record's
 * audio value in a web-view activity, share sends that value as plain text, and delete opens a
 * confirm dialog whose callback calls the presenter. saveToDisk writes a downloaded body to a
 * hidden file named from mFileName.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.databases.DBHelper;
import com.solbetec.khotab.model.DeleteAudioResponse;
import com.solbetec.khotab.model.LoginModel;
import com.solbetec.khotab.model.RecordDataModel;
import com.solbetec.khotab.model.RecordDataResponse;
import com.solbetec.khotab.ui.webView.WebViewActivity;
import com.solbetec.khotab.utilities.CheckInternet;
import com.solbetec.khotab.viewHelper.CancelDialog;
import com.solbetec.khotab.viewHelper.EditDialog;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class KhotbaListOnlineFragment extends Fragment implements KhotbaListOnlineMvpView {

    private View view;
    KhotbaListOnlinePresenter<KhotbaListOnlineMvpView> khotbaListOnlinePresenter;
    LoginModel loginModel;
    @BindView(R.id.times_recylce_view)
    RecyclerView mRecyclerView;
    KhotbaListOnlineAdaptor khotbaListOnlineAdaptor;
    KProgressHUD hud;
    private DBHelper mDatabase;
    /**
     * Name used by saveToDisk; the share callback sets it, so it holds the most recently shared
     * record's name and is empty before any share.
     */
    String mFileName = "";
    CancelDialog cancelDialog;
    EditDialog editDialog;
    private PlayItemClickListner playItemClickListner = new PlayItemClickListner() {
        @Override
        public void onItemClick(ArrayList<RecordDataModel> dataList, int pos) {
            // The record's audio file value is passed to WebViewActivity under the "url" extra.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", dataList.get(pos).getAudioFile());
            startActivity(intent);
        }
    };
    private DeleteItemClickListner deleteItemClickListner = new DeleteItemClickListner() {
        @Override
        public void onItemClick(ArrayList<RecordDataModel> dataList, int pos) {
            // Kept in cancelDialog so deleteAppointmentResponse can close it after a successful
            // delete; a new dialog is made on each tap.
            cancelDialog = new CancelDialog(getActivity(), deleteKhotbaInterface, dataList.get(pos));
            cancelDialog.showCustomDialog();
        }
    };

    private ShareItemClickListner shareItemClickListner = new ShareItemClickListner() {
        @Override
        public void onItemClick(ArrayList<RecordDataModel> dataList, int pos) {
            // The name is stored for saveToDisk before the audio value is shared.
            mFileName = dataList.get(pos).getName();
            shareAudioFile(dataList.get(pos).getAudioFile());
        }
    };

    DeleteKhotbaInterface deleteKhotbaInterface = new DeleteKhotbaInterface() {
        @Override
        public void deleteKhotba(RecordDataModel recordDataModel) {
            String bearerToken = "Bearer " + khotbaListOnlinePresenter.getToken();
            // The id becomes text by concatenation with an empty string, so id 42 is sent as "42".
            khotbaListOnlinePresenter.deleteKhotba(bearerToken, "" + recordDataModel.getId());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Detaches a view left by an earlier onCreateView from its parent before a new one is
        // inflated below.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view = inflater.inflate(R.layout.fragment_khotba_list_offline, container, false);
            ButterKnife.bind(this, view);

            Bundle bundle = this.getArguments();
            // If the arguments or the "loginModel" key are missing, an exception is thrown here or
            // in initView and caught below, so the view is returned but no records are requested.
            loginModel = new Gson().fromJson(bundle.getString("loginModel"), LoginModel.class);

            initView();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return view;
    }

    private void initView() {
        DataManager dataManager = ((MvpApp) getActivity().getApplication()).getDataManager();
        khotbaListOnlinePresenter = new KhotbaListOnlinePresenter<>(dataManager);
        // The presenter is attached before getKhotab, because every request calls back into this
        // fragment through getMvpView.
        khotbaListOnlinePresenter.onAttach(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        khotbaListOnlineAdaptor = new KhotbaListOnlineAdaptor(getActivity(), playItemClickListner, deleteItemClickListner, shareItemClickListner);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(khotbaListOnlineAdaptor);

        // The HUD must exist before the request below, since getKhotab calls showProgress first.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // The token from DataManager gets the "Bearer " prefix; the user id comes from the login
        // model.
        String bearerToken = "Bearer " + khotbaListOnlinePresenter.getToken();
        khotbaListOnlinePresenter.getKhotab(bearerToken, "" + loginModel.getId());
    }

    /**
     * show progress bar before make request to api
     */
    @Override
    public void showProgress() {
        hud.show();
    }

    @Override
    public void onResponseFailure(Throwable throwable) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * hide progress bar after request has taken place
     */
    @Override
    public void hideProgress() {
        hud.dismiss();
    }

    @Override
    public void setAppointmentsToRecyclerView(RecordDataResponse recordDataResponse) {
        // Adds the records in reverse of the response order and appends them to what the adapter
        // already holds; data A, B, C is added as C, B, A, so the last item comes first.
        for (int i = 0; i < recordDataResponse.getData().size(); i++) {
            khotbaListOnlineAdaptor.add(recordDataResponse.getData().get(recordDataResponse.getData().size() - 1 - i));
        }
        khotbaListOnlineAdaptor.notifyDataSetChanged();
    }

    @Override
    public void deleteAppointmentResponse(DeleteAudioResponse deleteAudioResponse) {
        // Only an isDelete of "1", ignoring case, counts as success; the dialog closes and the
        // whole list is cleared and fetched again rather than one row being removed. The server
        // message is shown either way.
        if (deleteAudioResponse.getIsDelete().equalsIgnoreCase("1")) {
            cancelDialog.cancellDialog();
            khotbaListOnlineAdaptor.clear();
            khotbaListOnlineAdaptor.notifyDataSetChanged();
            String bearerToken = "Bearer " + khotbaListOnlinePresenter.getToken();
            khotbaListOnlinePresenter.getKhotab(bearerToken, "" + loginModel.getId());
        }
        Toast.makeText(getActivity(), deleteAudioResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean checkInternet() {
        return CheckInternet.isNetwork(getActivity());
    }

    @Override
    public void saveToDisk(ResponseBody body) {
        try {

            // The leading dot gives a hidden file name in the app's external files directory, so
            // mFileName "abc" becomes ".abc.m4a" there.
            String destinationFile = getActivity().getExternalFilesDir(null) + File.separator + "." + mFileName + ".m4a";

            File mFile = null;
            try {
                mFile = new File(destinationFile);
                // An existing file is deleted and not recreated here; FileOutputStream creates it
                // again when opened below.
                if (mFile.exists())
                    mFile.delete();
                else
                    mFile.createNewFile();
            } catch (IOException e1) {
                return;
            }
            InputStream is = null;
            OutputStream os = null;

            try {
                // Copies in 4096-byte chunks until read returns -1; contentLength is -1 when the
                // size is unknown, which only changes the log line.
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                is = body.byteStream();
                os = new FileOutputStream(mFile);

                while (true) {
                    int read = is.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    os.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("File Download: " , fileSizeDownloaded + " of " + fileSize);
                }
                os.flush();
            } catch (IOException e) {
                // A download cut short leaves no partial file behind.
                mFile.delete();
            } finally {
                // Both streams are closed even after a failed copy; an IOException from close
                // reaches the outer catch and is ignored.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {

        }
    }

    private void shareAudioFile(String uri) {
        try {
            // Shares the audio value as plain text through a chooser, not the file itself; any
            // failure is swallowed.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
            startActivity(Intent.createChooser(shareIntent, "مشاركة"));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
