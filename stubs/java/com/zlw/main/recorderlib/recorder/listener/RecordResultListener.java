// Stand-in for RecordManager (com.zlw.main.recorderlib), which no registry serves: told of the
// finished recording file.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
