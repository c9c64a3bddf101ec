// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: the option chain ending in forResult. This stand-in opens the system
// picker (ACTION_PICK) or camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) instead of the
// library's own screens; options for those screens, cropping and compression are accepted and
// have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Each chain starts by replacing the shared PictureSelectionConfig, so the options set here are
 * the ones obtainMultipleResult reads back when the result arrives. Only the mode, the camera
 * flag, the selection mode, the maximum count and the video length affect the Intent.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = chooseMode;
        config.camera = camera;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Ignored here, so a user may confirm fewer items than asked for; the library refuses to
     * finish below this count.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        config.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean isAndroidQTransform) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    /**
     * Opens the picker or camera; the activity's onActivityResult gets requestCode, and
     * PictureSelector.obtainMultipleResult turns its Intent into LocalMedia.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        config.appContext = activity.getApplicationContext();
        Intent intent;
        if (config.camera) {
            if (config.chooseMode == PictureMimeType.ofVideo()) {
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (config.recordVideoSecond > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
                }
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                config.cameraUri = createCameraUri(activity);
                if (config.cameraUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, config.cameraUri);
                }
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            if (config.chooseMode == PictureMimeType.ofImage()) {
                intent.setType("image/*");
            } else if (config.chooseMode == PictureMimeType.ofVideo()) {
                intent.setType("video/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The system picker sets no upper limit, so more than maxSelectNum can be picked, and
            // the extra items are dropped when the result is read. The library's own screen stops
            // the selection at the limit instead.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A new MediaStore entry for the camera to write its full-size photo into; null when the
     * store refuses, in which case the camera returns only a thumbnail.
     */
    private static Uri createCameraUri(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
