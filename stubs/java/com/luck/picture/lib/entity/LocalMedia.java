// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: one selected picture or video. This stand-in neither crops nor compresses,
// so isCut()/isCompressed() are false and the cut/compress paths are null.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private String mimeType;
    private boolean compressed;
    private boolean isCut;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    /**
     * A copy of the picked media in the app's own storage, readable as a File on Android 10+.
     */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    /**
     * For example "image/jpeg".
     */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return isCut;
    }
}
