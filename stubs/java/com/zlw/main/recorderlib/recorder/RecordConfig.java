// Stand-in for RecordManager (com.zlw.main.recorderlib), which no registry serves: recording
// settings (format, sample rate, sample encoding, output directory).
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /**
     * AudioFormat.ENCODING_PCM_16BIT or ENCODING_PCM_8BIT.
     */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        // This stub stores the encoding but has no getter and nothing reads it, unlike the
        // library, whose recorder uses it as the PCM sample width.
        this.encodingConfig = encodingConfig;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
