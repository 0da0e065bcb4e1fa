/*
 * Turns upload broadcasts into system notifications, choosing by the intent's action. A progress
 * broadcast posts an ongoing notification with a bar, and a clear broadcast cancels one. An
 * uploaded broadcast swaps the progress notification for a success one that opens MainActivity,
 * then relays a result message over a local broadcast. Progress and success both use ID 1, so each
 * post replaces the last.
 */
package com.solbetec.khotab.databases;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solbetec.khotab.R;
import com.solbetec.khotab.ui.main.MainActivity;

import java.util.Objects;

public class FileProgressReceiver extends BroadcastReceiver {

    public static final String ACTION_PROGRESS_NOTIFICATION = "com.wave.ACTION_PROGRESS_NOTIFICATION";
    public static final String ACTION_CLEAR_NOTIFICATION = "com.wave.ACTION_CLEAR_NOTIFICATION";
    public static final String ACTION_UPLOADED = "com.wave.ACTION_UPLOADED";
    public static final int NOTIFICATION_ID = 1;
    @SuppressWarnings("unused")
    private static final String TAG = FileProgressReceiver.class.getSimpleName();
    /**
     * Set afresh on every onReceive call.
     */
    NotificationHelper mNotificationHelper;
    Context context;
    NotificationCompat.Builder notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        mNotificationHelper = new NotificationHelper(context);
        this.context = context;
        // Defaults to NOTIFICATION_ID, so a clear broadcast without the extra cancels the progress
        // notification.
        int notificationId = intent.getIntExtra("notificationId", NOTIFICATION_ID);
        int mProgress = intent.getIntExtra("progress", 0);
        // A broadcast without an action throws NullPointerException here; actions not listed fall
        // through and do nothing.
        switch (Objects.requireNonNull(intent.getAction())) {
            case ACTION_PROGRESS_NOTIFICATION:
                // The progress extra is a percentage, 0 when absent; at 100 the helper drops the
                // bar.
                notification = mNotificationHelper.getNotification(context.getString(R.string.uploading), context.getString(R.string.in_progress), mProgress);
                mNotificationHelper.notify(NOTIFICATION_ID, notification);
                break;
            case ACTION_CLEAR_NOTIFICATION:
                mNotificationHelper.cancelNotification(notificationId);
                break;
            case ACTION_UPLOADED:
                Intent resultIntent = new Intent(context, MainActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TASK
                // makes the tap open a fresh task holding only MainActivity.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification = mNotificationHelper.getNotification(context.getString(R.string.message_upload_success), context.getString(R.string.file_upload_successful), resultPendingIntent);
                mNotificationHelper.notify(NOTIFICATION_ID, notification);
                sendBroadcastMeaasge("File uploading successful");

                break;
        }
    }

    /**
     * Relies on the context stored by onReceive, so it must run after that assignment. The message
     * goes out as the result extra of a my.own.broadcast intent, which reaches only receivers in
     * this app's process.
     */
    public void sendBroadcastMeaasge(String message) {
        Intent intent = new Intent("my.own.broadcast");
        intent.putExtra("result", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
