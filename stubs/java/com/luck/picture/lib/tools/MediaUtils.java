// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: media helpers.
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * A long image is more than three times as tall as it is wide; it is shown in the
     * subsampling view.
     */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
