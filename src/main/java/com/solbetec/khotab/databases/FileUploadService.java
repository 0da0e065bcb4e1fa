/*
 * Uploads one recorded audio file and its text fields to the server as a queued background job,
 * then reports the outcome through notifications and the offline list. onHandleWork copies the
 * job's extras into fields, runs a multipart upload on a computation thread, and waits on a latch
 * while the progress, error and success callbacks run on the main thread and read those same
 * fields. Progress goes to FileProgressReceiver as percent broadcasts. A failure posts a retry
 * notification whose actions carry every field back to RetryJobReceiver. A success deletes the
 * database row, reloads the list and broadcasts the uploaded action.
 */
package com.solbetec.khotab.databases;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.solbetec.khotab.R;
import com.solbetec.khotab.model.CountingRequestBody;
import com.solbetec.khotab.model.SuccessModel;
import com.solbetec.khotab.network.ApiClient;
import com.solbetec.khotab.ui.main.MainActivity;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline.KhotbaListOflineFragment;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class FileUploadService extends JobIntentService {
    public static final String ACTION_RETRY = "com.wave.ACTION_RETRY";
    public static final String ACTION_CLEAR = "com.wave.ACTION_CLEAR";
    public static final int NOTIFICATION_ID = 1;
    public static final int NOTIFICATION_RETRY_ID = 2;
    private static final String TAG = FileUploadService.class.getSimpleName();
    private static final int JOB_ID = 102;
    /**
     * Opened in onCreate, before any work is handled; onSuccess removes the uploaded row through
     * it.
     */
    private DBHelper mDatabase;
    Disposable mDisposable;
    String mFilePath, userID, audioMinute, createDate,
            sendDate, comment, title, replacement;
    /**
     * Written on the upload thread and read by onSuccess on the main thread.
     */
    Response<SuccessModel> response;
    int id;

    /**
     * Every job uses the same JOB_ID, and JobIntentService runs queued work one item at a time.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FileUploadService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDatabase = new DBHelper(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        SharedPreferences pref = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // With no stored token the header carries only the Bearer prefix.
        String mAuthToken = "Bearer " + pref.getString("token", "");
        id = intent.getIntExtra("id", 0);
        // String concatenation turns a missing extra into the text null, so none of these fields
        // is ever a Java null.
        mFilePath = "" + intent.getStringExtra("mFilePath");
        userID = "" + intent.getStringExtra("userID");
        audioMinute = "" + intent.getStringExtra("audioMinute");
        createDate = "" + intent.getStringExtra("createDate");
        sendDate = "" + intent.getStringExtra("sendDate");
        comment = "" + intent.getStringExtra("comment");
        title = "" + intent.getStringExtra("title");
        replacement = "" + intent.getStringExtra("replacement");

        if (mFilePath == null) {
            Log.e(TAG, "onHandleWork: Invalid file URI");
            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        // The upload call blocks inside create. CountingRequestBody emits progress while the file
        // streams, and onComplete follows once the response is stored. A reply outside 2xx has no
        // body and fails the upload.
        CountDownLatch done = new CountDownLatch(1);
        // LATEST keeps only the newest progress value when the main thread lags, so some
        // intermediate percentages may be skipped. doFinally counts the latch down once the error
        // or completion callback has run on the main thread, which releases onHandleWork.
        mDisposable = Flowable.<Double>create(emitter -> {
            response = apiClient.onFileUpload(mAuthToken,
                    createRequestBodyFromText(userID),
                    createRequestBodyFromText(audioMinute),
                    createRequestBodyFromText(createDate),
                    createRequestBodyFromText(sendDate),
                    createRequestBodyFromText(comment),
                    createMultipartBody(mFilePath, emitter),
                    createRequestBodyFromText(title),
                    createRequestBodyFromText(replacement)).blockingGet();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }

            emitter.onComplete();
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(done::countDown)
                .subscribe(progress -> onProgress(progress),
                        error -> onErrors(error),
                        () -> onSuccess());
        // The next job starts only once this one's callbacks have run, so it can't overwrite the
        // fields they read.
        try {
            done.await();
        } catch (InterruptedException e) {
            // Disposing cancels the stream, so no callback fires after this job has returned.
            mDisposable.dispose();
        }
    }

    /**
     * Called for each chunk written. A fraction such as 0.427 becomes 42, because the cast
     * truncates.
     */
    private void onProgress(Double progress) {
        Intent intent = new Intent(FileProgressReceiver.ACTION_PROGRESS_NOTIFICATION);
        intent.putExtra("progress", (int) (progress * 100));
        sendBroadcast(intent);
    }

    private void onErrors(Throwable throwable) {
        Intent intent = new Intent(FileProgressReceiver.ACTION_CLEAR_NOTIFICATION);
        // Cancels the ongoing progress notification, which shares ID 1 with FileProgressReceiver.
        intent.putExtra("notificationId", NOTIFICATION_ID);
        sendBroadcast(intent);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Tapping the failure notification opens MainActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Carries every upload field, so the receiver gets the whole job back when Retry is
        // tapped.
        Intent retryIntent = new Intent(this, RetryJobReceiver.class);
        retryIntent.putExtra("notificationId", NOTIFICATION_RETRY_ID);
        retryIntent.putExtra("id", id);
        retryIntent.putExtra("mFilePath", mFilePath);
        retryIntent.putExtra("userID", userID);
        retryIntent.putExtra("audioMinute", audioMinute);
        retryIntent.putExtra("createDate", createDate);
        retryIntent.putExtra("sendDate", sendDate);
        retryIntent.putExtra("comment", comment);
        retryIntent.putExtra("title", title);
        retryIntent.putExtra("replacement", replacement);
        retryIntent.setAction(ACTION_RETRY);

        // Fired when the failure notification is dismissed; it holds the same data under a
        // different action.
        Intent clearIntent = new Intent(this, RetryJobReceiver.class);
        clearIntent.putExtra("notificationId", NOTIFICATION_RETRY_ID);
        clearIntent.putExtra("mFilePath", mFilePath);
        clearIntent.putExtra("userID", userID);
        clearIntent.putExtra("id", id);
        clearIntent.putExtra("audioMinute", audioMinute);
        clearIntent.putExtra("createDate", createDate);
        clearIntent.putExtra("sendDate", sendDate);
        clearIntent.putExtra("comment", comment);
        clearIntent.putExtra("title", title);
        clearIntent.putExtra("replacement", replacement);

        clearIntent.setAction(ACTION_CLEAR);

        // Request codes 1 and 2 keep the two PendingIntents apart. FLAG_UPDATE_CURRENT overwrites
        // their extras on each failure, so they always hold the most recent failed upload.
        PendingIntent retryPendingIntent = PendingIntent.getBroadcast(this, 1, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(this, 2, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper mNotificationHelper = new NotificationHelper(this);
        NotificationCompat.Builder notification = mNotificationHelper.getNotification(getString(R.string.upload_failed), getString(R.string.upload_failed_message), resultPendingIntent);
        notification.addAction(android.R.drawable.ic_menu_rotate, getString(R.string.retry), retryPendingIntent);
        notification.setDeleteIntent(clearPendingIntent);
        // Posted under ID 2, so a new failure replaces the previous failure notification rather
        // than stacking.
        mNotificationHelper.notify(NOTIFICATION_RETRY_ID, notification);
        KhotbaListOflineFragment.hud.dismiss();
    }

    private void onSuccess() {
        KhotbaListOflineFragment.hud.dismiss();
        String message = response.body().getMessage();

        // Any success value other than FALSE, in any letter case, counts as accepted. With FALSE
        // nothing is removed and no uploaded broadcast is sent.
        if (!response.body().getSuccess().equalsIgnoreCase("FALSE")) {
            mDatabase.removeItemWithId(id);
            // The adapter is emptied and refilled from the database, so the removed row drops out
            // of the offline list.
            KhotbaListOflineFragment.khotbaListOflineAdaptor.clear();
            KhotbaListOflineFragment.khotbaListOflineAdaptor.notifyDataSetChanged();
            KhotbaListOflineFragment.khotbaListOflinePresenter.getRecordList(mDatabase);
            // Lets FileProgressReceiver replace the progress notification with the success one.
            sendBroadcast(new Intent(FileProgressReceiver.ACTION_UPLOADED));
        }

    }

    private RequestBody createRequestBodyFromFile(File file, String type) {
        return RequestBody.create(MediaType.parse(type), file);
    }

    private RequestBody createRequestBodyFromText(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private MultipartBody.Part createMultipartBody(String path, FlowableEmitter<Double> emitter) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("filename", file.getName(), createCountingRequestBody(file, "audio/*", emitter));
    }

    private RequestBody createCountingRequestBody(File file, String type, FlowableEmitter<Double> emitter) {
        RequestBody requestBody = createRequestBodyFromFile(file, type);
        return new CountingRequestBody(requestBody, (bytesWritten, contentLength) -> {
            // For example, 512000 of 1024000 bytes gives 0.5. This is double division, so a zero
            // length yields NaN or Infinity rather than throwing.
            double progress = (1.0 * bytesWritten) / contentLength;
            emitter.onNext(progress);
        });
    }
}
