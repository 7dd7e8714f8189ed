/*
 * Records up to 120 seconds of microphone audio to a new file in the external cache. The dialog
 * sits at the bottom of the screen, and the user can play the recording back, discard it, or send
 * it as a Base64 string through OnSend. Recording state is held in isRecording, mediaRecorder and
 * audioTimer; playback state is held in mediaPlayer and progressTimer. Each handler sets these to
 * null after stopping them, and later checks rely on null to tell what is still active. Timer
 * tasks run on background threads and post view changes through the Activity's runOnUiThread,
 * which is why an Activity is taken besides the Context.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talradex.peysepar.driver.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RecordAudioDialog extends Dialog {

    public AppCompatImageView close, playPause, audioRecord, delete, send;
    public LinearLayout playBar;
    public SeekBar audioProgress;

    public AppCompatTextView audioTime;

    /**
     * Path of the current recording. startRecording sets it, delete clears it, and playback and
     * send read it.
     */
    public String audioPath;
    /**
     * True from a record tap until a second tap, send, close or the 120-second limit stops the
     * recording. startRecording resets it if prepare fails.
     */
    public boolean isRecording = false;

    public MediaRecorder mediaRecorder;
    public MediaPlayer mediaPlayer;

    public Timer audioTimer;
    public Timer progressTimer;

    public Activity activity;

    public interface OnSend {
        void onSend(String strData, RecordAudioDialog dialog);
    }


    public RecordAudioDialog(Context context, OnSend call, Activity activity) {
        super(context);

        this.activity = activity;

        setContentView(R.layout.layout_record_audio);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setCancelable(false);

        close = findViewById(R.id.close);
        playBar = findViewById(R.id.playBar);
        playPause = findViewById(R.id.playPause);
        audioProgress = findViewById(R.id.audioProgress);
        audioRecord = findViewById(R.id.audioRecord);
        delete = findViewById(R.id.delete);
        send = findViewById(R.id.send);

        audioTime = findViewById(R.id.audioTime);

        playPause.setOnClickListener(view -> {

            // Handles three cases: a playing player pauses, a paused player resumes, and when
            // there is no player a new one is built from audioPath.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPause.setImageResource(R.drawable.ic_play);
            } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playPause.setImageResource(R.drawable.ic_pause);
            } else {

                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();

                    playPause.setImageResource(R.drawable.ic_pause);

                    // On completion, the reference is cleared so the next tap builds a fresh
                    // player from the file, and progress polling stops.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        playPause.setImageResource(R.drawable.ic_play);
                        mediaPlayer = null;

                        if (progressTimer != null) {
                            progressTimer.cancel();
                            progressTimer.purge();
                            progressTimer = null;
                        }
                    });

                    // The seek bar's maximum is the duration in milliseconds, the same unit as the
                    // getCurrentPosition values set below.
                    audioProgress.setMax(mediaPlayer.getDuration());
                    mediaPlayer.start();

                    progressTimer = new Timer();
                    // Polls the position once a second after a one-second delay. The null check is
                    // repeated on the UI thread because completion can clear mediaPlayer between
                    // the tick and the posted update.
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null) {
                                activity.runOnUiThread(() -> {
                                    if (mediaPlayer != null) {
                                        audioProgress.setProgress(mediaPlayer.getCurrentPosition());
                                    }
                                });
                            }
                        }
                    }, 1000, 1000);

                } catch (IOException e) {
                    // If setDataSource or prepare fails, the player is released and cleared so the
                    // next tap starts over.
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }

        });

        audioRecord.setOnClickListener(view -> {
            // A second tap stops the recording, swaps the record button for delete and send, and
            // stops the elapsed-time ticks.
            if (isRecording) {
                isRecording = false;
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;

                audioRecord.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                send.setVisibility(View.VISIBLE);

                audioTimer.cancel();
                audioTimer.purge();
                audioTimer = null;
            } else {
                // The flag is set before startRecording so that a prepare failure inside it can
                // set it back to false.
                isRecording = true;
                startRecording(context);
            }
        });

        send.setOnClickListener(view -> {
            // Sending mid-recording first stops the recorder so the file is complete before it is
            // read and encoded below.
            if (isRecording) {
                isRecording = false;
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;

                audioTimer.cancel();
                audioTimer.purge();
                audioTimer = null;
            }

            // The dialog is passed so the receiver can dismiss it; onStop then releases any
            // player.
            call.onSend(getFileBase64(new File(audioPath)), this);
        });

        delete.setOnClickListener(view -> {
            // Returns the controls to the initial record state and forgets the path, so the next
            // action has to be a new recording.
            playBar.setVisibility(View.GONE);
            audioRecord.setVisibility(View.VISIBLE);
            audioRecord.setImageResource(R.drawable.ic_voice);
            delete.setVisibility(View.GONE);
            send.setVisibility(View.GONE);

            audioTime.setText("00:00");

            audioPath = null;
            isRecording = false;
        });

        close.setOnClickListener(view -> {
            // Stops an active recording and its timer before closing.
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (audioTimer != null) {
                audioTimer.cancel();
                audioTimer.purge();
                audioTimer = null;
            }
            isRecording = false;

            dismiss();
        });

    }

    /**
     * Playback ends with the dialog, whether it is closed here or dismissed by OnSend.
     */
    @Override
    protected void onStop() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onStop();
    }

    public final void startRecording(Context context) {
        UUID uuid = UUID.randomUUID();

        // A random UUID file name gives every recording its own file, so a new recording never
        // overwrites an earlier one.
        audioPath = context.getExternalCacheDir().getAbsolutePath() + "/" + uuid + ".mp3";

        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }

        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then output file
        // and encoder, then prepare and start. The output is MPEG-4 with AAC, whatever the file
        // extension.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(audioPath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.d("media", "startRecording: " + e.getMessage());
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            return;
        }

        // A one-element array lets the anonymous TimerTask increment a counter that belongs to
        // this method.
        int[] time = {0};

        // Ticks once a second; recording stops on its own after 120 seconds
        audioTimer = new Timer();
        audioTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                time[0]++;

                // Ticks 1 to 120 show the elapsed time, so tick 75 shows 01:15. Tick 121 stops the
                // recording the same way a second record tap does.
                if (time[0] <= 120) {
                    activity.runOnUiThread(() -> audioTime.setText(formatTime(time[0])));
                } else {
                    activity.runOnUiThread(() -> {
                        // A manual stop may clear the recorder before this posted runnable runs,
                        // so it returns early in that case.
                        if (mediaRecorder == null) {
                            return;
                        }
                        isRecording = false;
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;

                        audioRecord.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        send.setVisibility(View.VISIBLE);

                        audioTimer.cancel();
                        audioTimer.purge();
                        audioTimer = null;
                    });
                }
            }
        }, 1000, 1000);

        mediaRecorder.start();

        audioRecord.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Splits seconds into minutes and seconds, each zero-padded to two digits: 75 gives 01:15, 0
     * gives 00:00, and 3600 gives 60:00, since minutes are not capped.
     */
    public final String formatTime(int time) {
        int min = time / 60;
        int sec = time % 60;

        String s_min = String.format("%02d", min);
        String s_sec = String.format("%02d", sec);

        StringBuilder result = new StringBuilder();

        result.append(s_min).append(":").append(s_sec);

        return result.toString();

    }

    /**
     * Streams the file in 8192-byte chunks through a Base64OutputStream into memory. The string is
     * read only after close, because close flushes the encoder's final bytes and padding.
     * Base64.DEFAULT output contains line breaks, and a missing file yields the empty string.
     */
    public final String getFileBase64(File file) {
        InputStream inputStream = null;
        String encodedString = "";

        try {
            inputStream = new FileInputStream(file.getAbsolutePath());

            final int bufferSize = 8192;
            final byte[] buffer = new byte[bufferSize];
            int len = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);

            // A read or write error stops reading; what was encoded so far is still returned
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    base64OutputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                base64OutputStream.close();
                encodedString = byteArrayOutputStream.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return encodedString;
    }

}
