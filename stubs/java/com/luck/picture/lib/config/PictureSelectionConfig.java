// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: the settings of the selection in progress, read back when its result
// arrives.
package com.luck.picture.lib.config;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    /** Application context, for turning the result into files. */
    public Context appContext;
    /** PictureMimeType.ofAll/ofImage/ofVideo. */
    public int chooseMode = PictureMimeType.ofImage();
    /** True when the camera, not the gallery, was opened. */
    public boolean camera;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int recordVideoSecond;
    public ImageEngine imageEngine;
    /** Where the camera was asked to write its photo, or null. */
    public Uri cameraUri;

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
