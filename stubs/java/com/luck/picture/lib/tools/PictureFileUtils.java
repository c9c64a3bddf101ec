// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: the folders where selected media are copied, and their clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public final class PictureFileUtils {

    private static final String FOLDER = "PictureSelector";

    private PictureFileUtils() {
    }

    /**
     * The selector's own folder for pictures (ofImage) or videos (ofVideo), created if missing.
     */
    public static File getCacheDir(Context context, int mimeType) {
        String type = mimeType == PictureMimeType.ofVideo() ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File root = context.getExternalFilesDir(type);
        if (root == null) {
            root = new File(context.getFilesDir(), type);
        }
        File dir = new File(root, FOLDER);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes the copies made for ofImage, ofVideo or (ofAll) both.
     */
    public static void deleteCacheDirFile(Context context, int mimeType) {
        if (mimeType == PictureMimeType.ofAll()) {
            deleteFiles(getCacheDir(context, PictureMimeType.ofImage()));
            deleteFiles(getCacheDir(context, PictureMimeType.ofVideo()));
        } else {
            deleteFiles(getCacheDir(context, mimeType));
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
