// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: entry point of the media selector. The gallery and camera are the
// system's (see PictureSelectionModel); obtainMultipleResult copies what they return into the
// selector's folder (PictureFileUtils) and describes each copy as a LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The selection's settings live in the shared PictureSelectionConfig rather than in the result
 * Intent, so a result is read with whatever forResult last set up; the library reads the chosen
 * list from the Intent's extras.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * @param chooseMode PictureMimeType.ofAll(), ofImage() or ofVideo()
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /**
     * @param chooseMode PictureMimeType.ofImage() (photo) or ofVideo() (video)
     */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    /**
     * The media chosen in the picker or taken with the camera, from the result Intent (which may be
     * null for a camera that wrote to the requested location). Never null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        Context context = config.appContext;
        if (context == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            Bitmap thumbnail = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (thumbnail != null) {
                LocalMedia media = saveBitmap(context, thumbnail);
                if (media != null) {
                    result.add(media);
                }
                return result;
            }
            if (config.camera && config.cameraUri != null) {
                uris.add(config.cameraUri);
            }
        }
        for (Uri uri : uris) {
            // Keeps the first maxSelectNum items; with a limit of 1 and three picked, only the
            // first is copied.
            if (result.size() >= config.maxSelectNum) {
                break;
            }
            LocalMedia media = copyUri(context, uri, config.chooseMode);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia copyUri(Context context, Uri uri, int chooseMode) {
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = chooseMode == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        int kind = mimeType.startsWith("video") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        File file = new File(PictureFileUtils.getCacheDir(context, kind),
                System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (extension == null ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        }
        return toLocalMedia(file, mimeType);
    }

    private static LocalMedia saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(PictureFileUtils.getCacheDir(context, PictureMimeType.ofImage()),
                System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save camera picture", e);
            file.delete();
            return null;
        }
        return toLocalMedia(file, "image/jpeg");
    }

    /**
     * Sets only the paths and the mime type; size, width, height and duration, which the library
     * fills, are not set.
     */
    private static LocalMedia toLocalMedia(File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setAndroidQToPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        return media;
    }
}
