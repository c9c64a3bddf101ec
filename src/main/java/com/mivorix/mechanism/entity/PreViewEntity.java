/*
 * Holds a preview item: its path, a selected flag and a video flag. Both flags start false, and
 * each accessor reads or writes one field directly.
 */
package com.mivorix.mechanism.entity;

/**
 * @Description : 预览图片
 */
public class PreViewEntity {

    private String path;
    private boolean isSelect;
    /**
     * Set explicitly to false, which matches the default for a boolean field.
     */
    private boolean isVideo = false;

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
