/*
 * Records microphone audio to a file as AMR narrowband in a 3GP container, using MediaRecorder.
 * The caller sets the path with setSavePath. initDialogAndStartRecord then notes the start time
 * and starts the recorder, and finishRecord stops and releases it. finishRecord deletes recordings
 * shorter than two seconds and reports the path and a success flag to the listener.
 */
package com.mivorix.mechanism.view;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class RecordView {
    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Milliseconds. finishRecord compares the time elapsed since initDialogAndStartRecord against
     * this, so a 1500 ms recording is deleted and reported as failed, while 2000 ms counts as
     * success.
     */
    private static final int MIN_INTERVAL_TIME = 2000;        //录音的最短时间

    private long startTime;
    private MediaRecorder recorder;
    private Integer mRecordBufferSize;
    private String mFileName = null;
    private boolean mWhetherRecord = true;
    private OnFinishedRecordListener finishedListener;

    private void initMinBufferSize() {
        int mInitialRate = 8000; //初始采样率
        mRecordBufferSize = AudioRecord.getMinBufferSize(
                mInitialRate,
                AudioFormat.CHANNEL_IN_MONO,
                DEFAULT_AUDIO_FORMAT);
    }

    /**
     * @Title: startRecording
     * @Description: 开始录音
     * @return: void
     */
    private void startRecording() {
        // A new recorder is built for each session. Source, format and encoder are set in that
        // order before the output file, as MediaRecorder requires, and prepare and start follow in
        // startRecord.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频源
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); // 输出格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 音频编码
        recorder.setOutputFile(mFileName);
        startRecord();
    }

    /**
     * @Title: stopRecording
     * @Description: 结束录音
     * @return: void
     */
    private void stopRecording() {
        if (recorder != null) {
            try {
                mWhetherRecord = false;
                recorder.stop();
            } catch (Exception e) {
            } finally {
                // Release runs in finally, so the recorder is freed and the field nulled even when
                // stop throws. A second call then finds null and does nothing.
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * @Title: finishRecord
     * @Description: 录音完成时调用，录音过短时删除文件
     * @return: void
     */
    public void finishRecord() {
        stopRecording();
        long intervalTime = System.currentTimeMillis() - startTime;
        boolean success = true;
        if (intervalTime < MIN_INTERVAL_TIME) {
            File file = new File(mFileName);
            file.delete();
            success = false;
        }

        if (finishedListener != null) {
            finishedListener.onFinishedRecord(mFileName, success);
        }
    }

    /**
     * @Title: initDialogAndStartRecord
     * @Description: 记录开始时间并开始录音
     * @return: void
     */
    public void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        initMinBufferSize();
        startRecording();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, boolean ifSuccess);
    }

    public void startRecord() {
        mWhetherRecord = true;
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // If prepare fails, the recorder is released and nulled here, so a later stopRecording
            // skips it.
            mWhetherRecord = false;
            recorder.release();
            recorder = null;
        }
    }

    public void setSavePath(File file) {
        mFileName = file.getAbsolutePath();
    }
}
