package com.solbetec.khotab.databases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * Handles the failure notification's actions: retry cancels it and enqueues the same upload again
 * with the intent's extras; clear only cancels it.
 */
public class RetryJobReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper mNotificationHelper = new NotificationHelper(context);
        int notificationId = intent.getIntExtra("notificationId", FileUploadService.NOTIFICATION_RETRY_ID);
        switch (Objects.requireNonNull(intent.getAction())) {
            case FileUploadService.ACTION_RETRY:
                mNotificationHelper.cancelNotification(notificationId);
                Intent work = new Intent(context, FileUploadService.class);
                work.putExtras(intent);
                FileUploadService.enqueueWork(context, work);
                break;
            case FileUploadService.ACTION_CLEAR:
                mNotificationHelper.cancelNotification(notificationId);
                break;
        }
    }
}
