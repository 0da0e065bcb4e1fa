/*
 * Plays one RecordingItem in a dialog. newInstance stores the item as a Parcelable argument, and
 * onCreateView reads it back, shows its name and length and wires the play button to onPlay.
 * onPlay picks its step from mMediaPlayer: null means start a fresh player, otherwise it toggles
 * between pause and resume. stopPlaying releases the player and sets it back to null, so the next
 * tap starts again from the beginning.
 */
package com.solbetec.khotab.ui.main.playback;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.RecordingItem;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Dialog that plays one saved recording. The first tap plays it, later taps pause and resume, and
 * the player is released at completion and when the dialog closes.
 */
public class PlaybackFragment extends DialogFragment {

    private static final String LOG_TAG = "PlaybackFragment";
    private static final String ARG_ITEM = "recording_item";

    private RecordingItem item;
    private MediaPlayer mMediaPlayer = null;
    private ImageButton mPlayButton;

    public static PlaybackFragment newInstance(RecordingItem item) {
        PlaybackFragment fragment = new PlaybackFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_playback, container, false);
        // Assumes the fragment was made by newInstance. Without arguments, getArguments returns
        // null and this line throws.
        item = getArguments().getParcelable(ARG_ITEM);

        // Same mm:ss format as the list rows, for example 125000 ms shows as "02:05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(item.getLength());
        // Seconds are the remainder after whole minutes: 125 seconds minus the 120 of two minutes
        // leaves 5. %02d only pads, so 100 or more minutes print in full.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(item.getLength())
                - TimeUnit.MINUTES.toSeconds(minutes);
        ((TextView) view.findViewById(R.id.file_name_text_view)).setText(item.getName());
        ((TextView) view.findViewById(R.id.file_length_text_view)).setText(String.format("%02d:%02d", minutes, seconds));

        mPlayButton = view.findViewById(R.id.play_button);
        mPlayButton.setOnClickListener(v -> onPlay());
        return view;
    }

    private void onPlay() {
        if (mMediaPlayer == null) {
            startPlaying();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPlayButton.setImageResource(R.drawable.ic_play);
        } else {
            mMediaPlayer.start();
            mPlayButton.setImageResource(R.drawable.ic_pause);
        }
    }

    private void startPlaying() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(item.getFilePath());
            // prepare loads the file synchronously on the calling thread, here the main thread.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            // Releasing and clearing the player here lets the next tap try again through the null
            // branch.
            stopPlaying();
            return;
        }
        // At the end the player is released, so the next tap builds a new one and replays from the
        // start.
        mMediaPlayer.setOnCompletionListener(mp -> stopPlaying());
        mMediaPlayer.start();
        mPlayButton.setImageResource(R.drawable.ic_pause);
    }

    private void stopPlaying() {
        mMediaPlayer.release();
        mMediaPlayer = null;
        mPlayButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onDestroyView() {
        // Guarded because stopPlaying dereferences mMediaPlayer, which is already null after
        // completion or a failed prepare.
        if (mMediaPlayer != null) {
            stopPlaying();
        }
        super.onDestroyView();
    }
}
