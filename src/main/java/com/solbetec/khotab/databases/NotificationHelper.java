/*
 * Builds and posts the app's notifications on one channel, wrapping a context so it can read
 * resources and reach the notification service. The constructor registers the channel on Android 8
 * and later. One builder method makes an ongoing progress notification and the other a tappable
 * one, and notify and cancelNotification act on the system by ID.
 */
package com.solbetec.khotab.databases;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solbetec.khotab.R;

public class NotificationHelper extends ContextWrapper {
    public static final String WAVE_CHANNEL = "default";

    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        // Channels exist only from API 26. Creating it again with the same ID on each construction
        // keeps the existing channel and the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel defaultChannel = new NotificationChannel(WAVE_CHANNEL,
                    getString(R.string.noti_channel_default),
                    NotificationManager.IMPORTANCE_DEFAULT);
            defaultChannel.setLightColor(Color.GREEN);
            defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getManager().createNotificationChannel(defaultChannel);
        }
    }

    /**
     * Progress is read against a maximum of 100. Ongoing keeps the notification from being swiped
     * away while the upload runs.
     */
    public NotificationCompat.Builder getNotification(String title, String body, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                NotificationHelper.WAVE_CHANNEL);
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(ContextCompat.getColor(getApplicationContext(),
                R.color.colorAccent));
        builder.setContentTitle(title).setContentText(body)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setProgress(100, progress, false);
        // At 100 the bar is removed by setting both maximum and progress to 0, leaving just the
        // title and text.
        if (progress == 100) {
            builder.setProgress(0, 0, false);
            builder.setContentText(body);
        }
        return builder;
    }

    /**
     * Not ongoing, so the user can dismiss it; the intent runs when it is tapped.
     */
    public NotificationCompat.Builder getNotification(String title, String body, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                NotificationHelper.WAVE_CHANNEL);
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(ContextCompat.getColor(getApplicationContext(),
                R.color.colorAccent));
        builder.setContentTitle(title).setContentText(body)
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        return builder;
    }

    public void notify(int id, NotificationCompat.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Looked up once and cached. On API 26 and later the constructor makes the first call.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }

    public void cancelNotification(int notificationId) {
        getManager().cancel(notificationId);
    }

    private int getSmallIcon() {
        return android.R.drawable.stat_notify_sync;
    }
}
