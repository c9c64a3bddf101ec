// Stand-in for RecordManager (com.zlw.main.recorderlib, the app uses a fork with a duration
// listener), which no registry serves. It records the microphone through Android's MediaRecorder
// (AAC audio; the file takes the extension of the chosen RecordFormat, .mp3 or .wav) into the
// configured directory. While recording it reports, every 20 ms on a background thread, a tick
// count (1 at start) with the file path to the OnDurationChanagerListener and the current input
// level to the RecordFftDataListener. stop() reports the count once more with "finish" and hands
// the file to the RecordResultListener.
package com.zlw.main.recorderlib;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final long TICK_MS = 20;
    private static final int FFT_DATA_SIZE = 128;

    private static volatile RecordManager instance;

    private Context context;
    private boolean showLog;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordResultListener recordResultListener;
    private RecordFftDataListener recordFftDataListener;
    private OnDurationChanagerListener onDurationChanagerListener;

    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "RecordManager-ticker");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> tickTask;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private volatile boolean paused;
    private volatile int duration;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean showLog) {
        this.context = context.getApplicationContext();
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.recordFftDataListener = listener;
    }

    public void setOnDurationChanagerListener(OnDurationChanagerListener listener) {
        this.onDurationChanagerListener = listener;
    }

    /**
     * Starts a new recording file; ignored while one is in progress.
     */
    public synchronized void start() {
        if (mediaRecorder != null) {
            log("start ignored: already recording");
            return;
        }
        String dir = recordConfig.getRecordDir();
        if (dir == null) {
            dir = context.getCacheDir().getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date());
        recordFile = new File(folder, name + recordConfig.getFormat().getExtension());
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(recordConfig.getSampleRate());
            recorder.setAudioChannels(1);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed", e);
            recorder.release();
            recordFile.delete();
            recordFile = null;
            return;
        }
        mediaRecorder = recorder;
        paused = false;
        duration = 1;
        log("start " + recordFile.getAbsolutePath());
        notifyDuration(duration, recordFile.getAbsolutePath());
        tickTask = ticker.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void pause() {
        if (mediaRecorder == null || paused) {
            return;
        }
        mediaRecorder.pause();
        paused = true;
        log("pause");
    }

    public synchronized void resume() {
        if (mediaRecorder == null || !paused) {
            return;
        }
        mediaRecorder.resume();
        paused = false;
        log("resume");
    }

    /**
     * Ends the recording; the result listener gets the file.
     */
    public void stop() {
        File file = finishRecording();
        if (file == null) {
            return;
        }
        notifyDuration(duration, "finish");
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
    }

    /**
     * Ends any recording without reporting it and drops the listeners (the screen that set them is
     * going away).
     */
    public void release() {
        File file = finishRecording();
        if (file != null) {
            log("release dropped " + file.getAbsolutePath());
        }
        recordResultListener = null;
        recordFftDataListener = null;
        onDurationChanagerListener = null;
    }

    /**
     * Stops the recorder and returns the finished file, or null if nothing usable was recorded.
     */
    private synchronized File finishRecording() {
        if (mediaRecorder == null) {
            return null;
        }
        if (tickTask != null) {
            tickTask.cancel(false);
            tickTask = null;
        }
        File file = recordFile;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder fails to stop when no audio data was written.
            Log.e(TAG, "stop failed", e);
            file.delete();
            file = null;
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
            recordFile = null;
            paused = false;
        }
        log("stop " + file);
        return file;
    }

    private void tick() {
        MediaRecorder recorder;
        String path;
        synchronized (this) {
            recorder = mediaRecorder;
            if (recorder == null || paused) {
                return;
            }
            duration++;
            path = recordFile.getAbsolutePath();
        }
        notifyDuration(duration, path);
        RecordFftDataListener fftListener = recordFftDataListener;
        if (fftListener != null) {
            int amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                return;
            }
            byte[] data = new byte[FFT_DATA_SIZE];
            Arrays.fill(data, (byte) (Math.min(amplitude, 32767) * 127 / 32767));
            fftListener.onFftData(data);
        }
    }

    private void notifyDuration(int duration, String state) {
        OnDurationChanagerListener listener = onDurationChanagerListener;
        if (listener != null) {
            listener.onDurationChanged(duration, state);
        }
    }

    private void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Recording progress: duration counts 20 ms ticks (1 at start); state is the recording file's
     * path while recording and "finish" once stopped.
     */
    public interface OnDurationChanagerListener {
        void onDurationChanged(int duration, String state);
    }
}
