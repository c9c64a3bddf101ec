/*
 * Bottom sheet with two modes. Normally it launches the PictureSelector camera or gallery. When
 * built with a type and a TextView, it instead acts as a two-option picker that writes the chosen
 * label into that TextView. Constructors fill different subsets of the fields, and onCreate reads
 * them to set visibility and labels, so they must be final before the first show. Camera and
 * gallery results go to the activity's result handler under request code codePhoto. Every tap on a
 * handled view closes the dialog.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.utils.GlideEngine;
import com.mivorix.mechanism.utils.ScreenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PhotoDialog extends Dialog implements View.OnClickListener {

    private TextView photoAlbumTv, cameraTv, cancleTv;
    private LinearLayout relativeCancel, mCoustomImage;
    private Activity activity;//当前的activity
    private TextView mTextView;
    /**
     * Request code passed to forResult; constructors that do not take one keep
     * PictureConfig.CHOOSE_REQUEST.
     */
    private int codePhoto = PictureConfig.CHOOSE_REQUEST;// 当前的requestCode , 可自己定义
    /**
     * -1 means no count was given; getPictureSelector replaces it with 1 or 9 and writes the value
     * back to this field.
     */
    private int imageNum = -1;//选择的图片数量

    private View.OnClickListener mOnclickListener;
    /**
     * A non-empty type switches the dialog to label-picker mode, in which no picture selector is
     * opened.
     */
    private String type;

    private ImageView mImageView;

    private boolean isCircle = false;//是否裁剪圆形
    private String mOldPortraitUrl;
    private boolean isCrop = false; //是否裁剪

    private int coustomCode; //自定义
    private boolean showCoustom;
    /**
     * Media type passed to both openCamera and openGallery; images by default.
     */
    private int isVideo = PictureMimeType.ofImage();//是否图片

    public PhotoDialog(Activity activity, int codePhoto, boolean isCircle) {
        super(activity);
        this.codePhoto = codePhoto;
        this.isCircle = isCircle;
        this.activity = activity;
    }

    private boolean showCamera = true;//是否显示拍摄


    public PhotoDialog(Activity activity, int codePhoto, int isVideo, boolean isCircle) {
        super(activity);
        this.isVideo = isVideo;
        this.isCircle = isCircle;
        this.activity = activity;
        this.codePhoto = codePhoto;
    }

    public PhotoDialog(Activity activity, int mCodePhoto, int mPhotoNum) {
        super(activity);
        this.activity = activity;
        this.codePhoto = mCodePhoto;
        this.imageNum = mPhotoNum;
    }

    public PhotoDialog(Context context, Activity activity, int mPhotoNum) {
        super(context);
        this.activity = activity;
        this.imageNum = mPhotoNum;
    }

    public PhotoDialog(Activity activity, boolean showCamera, int mPhotoNum) {
        super(activity);
        this.activity = activity;
        this.imageNum = mPhotoNum;
        this.showCamera = showCamera;
    }

    /**
     * Label-picker constructor: activity stays null, which works because in this mode both buttons
     * only write to textView.
     */
    public PhotoDialog(Context context, String type, TextView textView) {
        super(context);
        this.type = type;
        this.mTextView = textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone);
        initView();
        initWindow();
    }

    private void initView() {
        relativeCancel = findViewById(R.id.relativeCancel);
        photoAlbumTv = findViewById(R.id.photoAlbum);
        cameraTv = findViewById(R.id.camera);
        cancleTv = findViewById(R.id.cancle);
        View view = findViewById(R.id.view);
        mCoustomImage = findViewById(R.id.coustom_image);
        // Hides or shows the camera row together with the view whose id is view.
        if (showCamera) {
            cameraTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            cameraTv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // In label-picker mode the camera row reads "男" and the album row reads "女", matching what
        // onClick writes for each.
        if (!TextUtils.isEmpty(type)) {
            cameraTv.setText("男");
            photoAlbumTv.setText("女");
        }
        // The custom row is visible only when showCoustom is true; a tap on it just closes the
        // dialog.
        if (showCoustom) {
            mCoustomImage.setVisibility(View.VISIBLE);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimCenter);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        photoAlbumTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        mCoustomImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoAlbum:
                if (!TextUtils.isEmpty(this.type)) {
                    mTextView.setText("女");
                    mTextView.setSelected(true);
                } else {
                    openGallery();
                }
                break;
            case R.id.camera:
                if (!TextUtils.isEmpty(this.type)) {
                    mTextView.setText("男");
                    mTextView.setSelected(true);
                } else {
                    openCamera();
                }
                break;
            case R.id.cancle:
                break;
            default:
                break;
        }
        // Runs after every branch, so cancel, the custom row and both choices all close the
        // dialog.
        dismiss();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Captures with the configured media type, compresses the output and caps video recording
        // at 15 seconds.
        PictureSelector.create(activity)
                .openCamera(isVideo)
                .isAndroidQTransform(true)//是否需要处理Android Q 拍照兼容问题，不需要可以不写
                .compress(true)
                .recordVideoSecond(15)//视频录制秒
                .forResult(codePhoto);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        getPictureSelector();
    }

    /**
     * 获取图片选择器
     */
    private void getPictureSelector() {

        // Examples: circle crop forces a single pick; the (activity, code, 3) constructor keeps 3;
        // the (activity, code, isVideo, false) constructor leaves -1, which becomes 9.
        if (isCircle) {
            imageNum = 1;//圆形切头像单选
        } else if (imageNum == -1) {
            imageNum = 9;
        }
        // At least one item must be picked, and the camera tile inside the gallery follows
        // showCamera. Cropping is turned on by isCrop, which starts false, and the crop box is a
        // square one screen width wide. For circle avatars the crop layer is dimmed as a circle
        // and the crop frame is hidden. Video is limited to 16 seconds in the picker and 15
        // seconds when recording.
        PictureSelector.create(activity)
                .openGallery(isVideo)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(imageNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(showCamera)
                .isZoomAnim(true)
                .compress(true)
                .sizeMultiplier(0.5f)
                .enableCrop(isCrop)
                .freeStyleCropEnabled(isCrop)
                .showCropGrid(false)
                .openClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(1024)
                .isAndroidQTransform(true)
                .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .circleDimmedLayer(isCircle)
                .showCropFrame(!isCircle)
                .showCropGrid(!isCircle)
                .videoMaxSecond(16)
                .recordVideoSecond(15)//最长时间
                .forResult(codePhoto);
    }

    public String getOldPortraitUrl() {
        return mOldPortraitUrl;
    }

    public void setOldPortraitUrl(String oldPortraitUrl) {
        mOldPortraitUrl = oldPortraitUrl;
    }
}
