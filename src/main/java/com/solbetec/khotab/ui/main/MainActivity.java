package com.solbetec.khotab.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.RecordingService;
import com.solbetec.khotab.ui.instuctions.InstructionsActivity;
import com.solbetec.khotab.ui.khotab.KhotabActivity;
import com.solbetec.khotab.ui.main.khotbaList.KhotabListFragment;

/**
 * Shows the recording lists and the record, pause, instructions and khotab buttons. The record
 * button starts RecordingService and, pressed again, stops it, which saves the recording.
 */
public class MainActivity extends AppCompatActivity {

    Button mRecordButton;
    Button mPauseButton;
    boolean isRecording = false;
    boolean isPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRecordButton = findViewById(R.id.record_button);
        mPauseButton = findViewById(R.id.pause_button);
        mRecordButton.setOnClickListener(v -> record());
        mPauseButton.setOnClickListener(v -> pause());
        findViewById(R.id.instructions_button).setOnClickListener(v -> startActivity(new Intent(this, InstructionsActivity.class)));
        findViewById(R.id.khotab_button).setOnClickListener(v -> startActivity(new Intent(this, KhotabActivity.class)));

        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The notifications open this screen without the extra, so the copy LoginActivity
            // stored is used instead.
            String loginModel = getIntent().getStringExtra("loginModel");
            if (loginModel == null)
                loginModel = getSharedPreferences("sharedPrefs", MODE_PRIVATE).getString("loginModel", null);
            KhotabListFragment fragment = new KhotabListFragment();
            Bundle args = new Bundle();
            args.putString("loginModel", loginModel);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        }
    }

    /**
     * Stopping the service makes it stop the recorder and save the recording.
     */
    private void record() {
        Intent intent = new Intent(this, RecordingService.class);
        if (!isRecording) {
            startService(intent);
            mRecordButton.setText(R.string.stop_recording);
        } else {
            stopService(intent);
            mRecordButton.setText(R.string.start_recording);
            isPaused = false;
            mPauseButton.setText(R.string.pause_recording);
        }
        isRecording = !isRecording;
    }

    /**
     * RecordingService pauses on status "true" and resumes on "false". Its receiver is not
     * exported, so the broadcast is limited to this package.
     */
    private void pause() {
        if (!isRecording)
            return;
        isPaused = !isPaused;
        Intent intent = new Intent("com.solbetec.khotab.status");
        intent.setPackage(getPackageName());
        intent.putExtra("status", String.valueOf(isPaused));
        sendBroadcast(intent);
        mPauseButton.setText(isPaused ? R.string.resume_recording : R.string.pause_recording);
    }
}
