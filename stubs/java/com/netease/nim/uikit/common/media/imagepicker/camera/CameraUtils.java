// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.common.media.imagepicker.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Helpers for the old android.hardware.Camera API.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {

    /**
     * A picture size.
     */
    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Opens the front (or back) camera, falling back to camera 0; the pair holds the camera and
     * its id, or null and -1 when none can be opened.
     */
    public static Pair<Camera, Integer> getCameraInstance(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        int cameraId = count > 0 ? 0 : -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        Camera camera = null;
        if (cameraId >= 0) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return new Pair<>(camera, camera == null ? -1 : cameraId);
    }

    /**
     * The largest supported size (by area); 0x0 for an empty list.
     */
    public static Size choosePictureSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || (long) size.width * size.height > (long) best.width * best.height) {
                    best = size;
                }
            }
        }
        return best == null ? new Size(0, 0) : new Size(best.width, best.height);
    }

    /**
     * Rotation to store in the JPEG so the picture is upright for the current display rotation.
     */
    public static int getPictureRotation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayDegrees(context);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - degrees + 360) % 360;
        }
        return (info.orientation + degrees) % 360;
    }

    /**
     * Value for Camera.setDisplayOrientation so the preview is upright; front cameras are
     * compensated for their mirror unless mirror is asked to be kept.
     */
    public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera, boolean keepMirror) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayDegrees(activity);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return keepMirror ? result : (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static int displayDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
