/*
 * Runs a started service that records the microphone to a numbered AAC .m4a file and saves the
 * finished file and its duration through DBHelper. Each start command stops and saves any
 * recording in progress, then begins a new one, and onDestroy stops and saves as well. While
 * recording, a Timer ticks every second to update an ongoing notification and an optional
 * listener. Pause and resume arrive either as a status broadcast or as Handler messages. mRecorder
 * is the shared state: it is null whenever no recording is in progress.
 */
package com.solbetec.khotab.databases;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solbetec.khotab.R;
import com.solbetec.khotab.ui.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Records microphone audio to an .m4a file in the external cache and stores it via DBHelper when
 * stopped. It broadcasts "com.solbetec.khotab.save" with result "recording" on start and "OK" once
 * a stopped recording is stored.
 */
public class RecordingService extends Service {


    private static final String LOG_TAG = "RecordingService";
    private static final String ACTION = "com.awqaf.itc.inturrept";

    /**
     * Both are set by setFileNameAndPath before each recording, and stopRecording reads them to
     * delete or store the file.
     */
    private String mFileName = null;
    private String mFilePath = null;

    /**
     * onStartCommand, onDestroy and the status receiver test this for null to decide whether there
     * is anything to stop or pause.
     */
    private MediaRecorder mRecorder = null;

    private DBHelper mDatabase;

    /**
     * Wall-clock start of the current recording, taken just after start(); stopRecording subtracts
     * it, so paused spans count toward the stored duration.
     */
    private long mStartingTimeMillis = 0;
    private long mElapsedMillis = 0;
    /**
     * The timer task counts this up; it is shown in the notification and passed to the listener.
     */
    private int mElapsedSeconds = 0;
    /**
     * Called on the Timer's background thread, not the main thread, once per second while
     * recording.
     */
    private OnTimerChangedListener onTimerChangedListener = null;
    /**
     * Formats the elapsed time, given in milliseconds, as minutes and seconds; hours are not part
     * of the pattern.
     */
    private static final SimpleDateFormat mTimerFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private Timer mTimer = null;
    /**
     * The scheduled per-second task; stopRecording cancels it and sets it to null so the ticks and
     * notification updates stop.
     */
    private TimerTask mIncrementTimerTask = null;

    /**
     * Message codes for IncomingHandler, which pauses or resumes the current recording.
     */
    public static final int MSG_PAUSE = 1;
    public static final int MSG_RESUME = 2;
    private BroadcastReceiver yourReceiver;
    @Override
    public void onCreate() {
        super.onCreate();

        mDatabase = new DBHelper(getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solbetec.khotab.status");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Not exported, so only this app's "com.solbetec.khotab.status" broadcasts reach the
        // receiver. It is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mStatusBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The no-argument Handler binds to the thread that builds the service, so messages sent
     * through this Messenger run on the main thread.
     */
    private final Messenger mIncomingMessenger = new Messenger(new IncomingHandler());

    /**
     * Maps MSG_PAUSE and MSG_RESUME to pause() and resume(), which exist only from API 24, hence
     * the runtime version checks; other codes go to the default Handler behaviour.
     */
    private class IncomingHandler extends Handler {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

                case MSG_PAUSE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mRecorder.pause();
                    }
                    break;
                case MSG_RESUME:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mRecorder.resume();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }


    /**
     * Pauses on a status extra of "true" and resumes on "false", ignoring case; any other value, a
     * missing extra or a null recorder does nothing.
     */
    private BroadcastReceiver mStatusBroadcastReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            if (status == null || mRecorder == null) {
                return;
            }
            if (status.equalsIgnoreCase(String.valueOf(true))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mRecorder.pause();
                }

            } else if (status.equalsIgnoreCase(String.valueOf(false))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mRecorder.resume();
                }

            }
        }

    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        if (mRecorder != null) {
            stopRecording();
        }
        startRecording();
        // Every start command begins a new file, after stopping and saving one still recording.
        // START_STICKY lets the system restart the service with a null intent, which also records.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Saves a recording in progress before the service goes away, so stopping the service
        // keeps the file.
        if (mRecorder != null) {
            stopRecording();
        }

        super.onDestroy();
        // Balances the registration made in onCreate.
        unregisterReceiver(mStatusBroadcastReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients drive the service with start commands and broadcasts.
        return null;
    }

    public void startRecording() {
        setFileNameAndPath();
        // Sent before prepare(), so listeners hear "recording" even when preparing fails
        // afterwards.
        Intent intent = new Intent("com.solbetec.khotab.save");
        intent.putExtra("result", "recording");
        sendBroadcast(intent);
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the format before the
        // output file and encoder; this order keeps that.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Mono AAC at 44.1 kHz and 192 kbps.
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioSamplingRate(44100);
        mRecorder.setAudioEncodingBitRate(192000);

        try {
            mRecorder.prepare();
            mRecorder.start();

            // Taken after start(), so setup time is not counted in the duration.
            mStartingTimeMillis = System.currentTimeMillis();
            startTimer();


        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage());
            // Nothing records, so the recorder is released and there is no recording to stop.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void setFileNameAndPath() {
        // The name is built from the database count and an attempt counter that grows until no
        // plain file of that name exists in the external cache directory.
        int count = 0;
        File f;

        // Pick the first numbered file name that doesn't exist yet
        do {
            count++;
            mFileName = mDatabase.getCount() + count + ".m4a";
            mFilePath = getExternalCacheDir().getAbsolutePath();
            mFilePath += File.separator + mFileName;

            f = new File(mFilePath);
        } while (f.exists() && !f.isDirectory());
    }

    public void stopRecording() {
        // Measured before stop(), so the time stop() takes is not counted; paused time is
        // included.
        mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);

        // stop() throws when no audio was captured yet; such a file holds no recording.
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "stop() failed", e);
            recorded = false;
            new File(mFilePath).delete();
        }

        // Stopping the tick task ends the notification updates before the recorder is released.
        if (mIncrementTimerTask != null) {
            mIncrementTimerTask.cancel();
            mIncrementTimerTask = null;
        }
        // The recorder is released on both paths and set to null, so later calls see no recording
        // in progress.
        mRecorder.release();

        mRecorder = null;
        if (!recorded) {
            return;
        }

        // A database failure is only logged, and the "OK" broadcast below is still sent.
        try {
            mDatabase.addRecording(mFileName, mFilePath, mElapsedMillis);
        } catch (Exception e) {
            Log.e(LOG_TAG, "exception", e);
        }
        Intent intent = new Intent("com.solbetec.khotab.save");
        intent.putExtra("result", "OK");
        sendBroadcast(intent);
    }


    /**
     * The first tick comes after one second, then one every second on the Timer thread; each tick
     * bumps the seconds, informs the listener and reposts the notification. A new Timer is made
     * for each recording.
     */
    private void startTimer() {
        mTimer = new Timer();
        mIncrementTimerTask = new TimerTask() {
            @Override
            public void run() {
                mElapsedSeconds++;
                if (onTimerChangedListener != null)
                    onTimerChangedListener.onTimerChanged(mElapsedSeconds);
                NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 replaces the previous notification each second instead of adding
                // a new one.
                mgr.notify(1, createNotification());

            }
        };
        mTimer.scheduleAtFixedRate(mIncrementTimerTask, 1000, 1000);
    }


     /**
      * Receives the elapsed whole seconds from the timer thread.
      */
     public interface OnTimerChangedListener {
        void onTimerChanged(int seconds);
    }


    /**
     * Builds the ongoing recording notification on channel "1", showing the elapsed time as mm:ss;
     * tapping it opens MainActivity.
     */
    private Notification createNotification() {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "1")
                        .setSmallIcon(R.drawable.ic_mic_white_36dp)
                        .setContentTitle(getString(R.string.notification_recording))
                        .setContentText(mTimerFormat.format(mElapsedSeconds * 1000))
                        .setOngoing(true);

        mBuilder.setContentIntent(PendingIntent.getActivities(getApplicationContext(), 0,
                new Intent[]{new Intent(getApplicationContext(), MainActivity.class)}, 0));

        return mBuilder.build();
    }
}
