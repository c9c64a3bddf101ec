// Stand-in for RecordManager (com.zlw.main.recorderlib), which no registry serves: receives the
// live level data for a waveform view while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
