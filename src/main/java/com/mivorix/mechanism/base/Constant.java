package com.mivorix.mechanism.base;

import android.Manifest;

import com.mivorix.mechanism.utils.TokenInterceptor;

/**
 * 常量
 */
public final class Constant {

    private Constant() {
    }

    /**
     * Public URL prefix of the OSS bucket "acyi-music-score"; an uploaded object's key is appended
     * to it. When the backend setting (TokenInterceptor.baseUrl(), system property
     * mechanism.baseUrl) is set, the bucket is addressed path-style on that base instead.
     */
    public static final String BASE_IMAGE = TokenInterceptor.baseUrl().isEmpty()
            ? "https://acyi-music-score.oss-cn-beijing.aliyuncs.com/"
            : TokenInterceptor.baseUrl() + "/acyi-music-score/";

    /**
     * 上课基础权限：录音、录像、存储、设备
     */
    public static final String[] BASIC_PERMISSIONS_GROUP = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 拍照、存储
     */
    public static final String[] CAMERA_GROUP = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 相册读取、拍照
     */
    public static final String[] CAMERA_PHOTO_GROUP = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 录音、存储
     */
    public static final String[] PERMISSIONS_AUDIO_GROUP = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 录音、存储（写作业录音）
     */
    public static final String[] RECORD_VIDEO_GROUP = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 保存到相册
     */
    public static final String[] READ_GROUP = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asked right before a store's phone number is dialled (Intent.ACTION_CALL), so it holds
     * CALL_PHONE despite the name.
     */
    public static final String[] PHOTO_GROUP = {
            Manifest.permission.CALL_PHONE};
}
