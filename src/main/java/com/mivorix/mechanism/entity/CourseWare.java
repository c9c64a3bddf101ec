/*
 * Tracks one file for upload: its path string and File, a selection flag, an upload state code and
 * a progress value, all set and read by callers.
 */
package com.mivorix.mechanism.entity;

import java.io.File;
import java.io.Serializable;

public class CourseWare implements Serializable{
    private String url;//本地路径

    private boolean isSelect = false;
    private File file;//文件路径
    /**
     * The state codes are strings, so compare against "1", not the int 1.
     */
    private String uploadState;//上传状态 0.等待上传 1.上传成功 2.上传失败
    /**
     * Not clamped; any int is stored.
     */
    private int progress;//上传进度

    public File getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }

    public String getUploadState() {
        return uploadState;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
