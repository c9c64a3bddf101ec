/*
 * Runs the camera step of a device check. On entry it asks for the camera permission group. When
 * that succeeds it opens the front camera and shows its live preview inside mFrameLayout. Each of
 * the three permission callbacks sets which of mFrameLayout, mLinearLayout, mLinearLayoutNC and
 * mLinearResult are visible, so the screen reflects the last permission result. The camera field
 * is shared by openCamera, configureCamera and onDestroyView. openCamera must run before
 * configureCamera, because configureCamera hands the camera to cameraPreview. start_probe moves on
 * to FragmentNotification with a back-stack replace of R.id.content.
 */
package com.mivorix.mechanism.fragment;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.R;
import com.netease.nim.uikit.common.media.imagepicker.camera.CameraPreview;
import com.netease.nim.uikit.common.media.imagepicker.camera.CameraUtils;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * @des 摄像头检测
 */
public class FragmentCamera extends BaseFragment {
    private boolean permissionGranted;
    /**
     * Camera held by this fragment. It stays null until the first permission success opens one,
     * and onDestroyView sets it back to null after releasing it, so the next success opens a fresh
     * camera.
     */
    Camera camera;
    @BindView(R.id.camera)
    ImageView mImgCamera;
    @BindView(R.id.img_step)
    ImageView mImgStep;
    @BindView(R.id.start_probe)
    TextView mStartProbe;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.try_again)
    TextView mTryAgain;
    /**
     * Bound by a raw id value rather than an R constant; FragmentCamera_ViewBinding looks up the
     * same value, so the two must stay equal.
     */
    @BindView(2131296797)
    TextView mDesc;
    @BindView(R.id.linear_layout)
    LinearLayout mLinearLayout;
    @BindView(R.id.linear_layout_nc)
    LinearLayout mLinearLayoutNC;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.linear_result)
    LinearLayout mLinearResult;


    /**
     * camera预览
     */
    CameraPreview cameraPreview;


    @Override
    protected int getLayoutId() {
        return 2131493047;
    }

    /**
     * Starts with the preview hidden and both prompt layouts shown, then requests permission at
     * once; the success callback swaps these visibilities when permission is granted.
     */
    @Override
    protected void setData() {
        mFrameLayout.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.VISIBLE);
        mLinearLayoutNC.setVisibility(View.VISIBLE);
        requestCameraPermission();
    }

    /**
     * Releases the camera this fragment holds, so a view rebuilt on Back opens it again. The
     * preview callback is cleared before release, and the field is set to null so a second pass
     * does not touch a released camera.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Receives every click wired up by FragmentCamera_ViewBinding and branches on the view id.
     */
    @OnClick({R.id.img_return, R.id.start_probe, R.id.try_again, R.id.cancel, R.id.request_permission_btn, R.id.retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hides the preview and the result row, shows the passed-test text and the start_probe
            // button; the camera itself is not closed here.
            case R.id.try_again:
                mFrameLayout.setVisibility(View.GONE);
                mImgCamera.setImageResource(2131624108);
                mDesc.setText("恭喜你通过相机测试");
                mLinearResult.setVisibility(View.GONE);
                mStartProbe.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                break;
            // Both buttons rerun the permission request. The null check in success keeps a repeat
            // from opening a second camera.
            case R.id.request_permission_btn:
            case R.id.retry:
                requestCameraPermission();
                break;
            // Only visibility changes here; the camera stays open until onDestroyView.
            case R.id.cancel:
                mFrameLayout.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mLinearLayoutNC.setVisibility(View.VISIBLE);
                break;
            case R.id.img_return:
                getActivity().finish();
                break;
            // The back stack keeps this fragment reachable with Back, and the replace destroys its
            // view, which releases the camera in onDestroyView.
            case R.id.start_probe:
                FragmentNotification notification = new FragmentNotification();
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, notification).commit();
                break;
        }

    }


    /**
     * Hands three callbacks, a rationale message and Constant.CAMERA_GROUP to setPermissions;
     * setPermissions decides which callback runs.
     */
    private void requestCameraPermission() {
        setPermissions(new OnPermissionLister() {
            // Resets the screen to the not-granted layout and shows a dialog. onSure opens the app
            // settings through PermissionUtil and dismisses the dialog, while onCancel only shows
            // a toast and does not call dismiss here.
            @Override
            public void forbidden(Permission permission) {
                mLinearResult.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                mLinearLayoutNC.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mImgCamera.setImageResource(2131624147);
                ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                dialog.show();
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(mActivity, "应用权限未授权，不能进行相机拍摄，请授权!!!");
                    }
                });
            }

            @Override
            public void success(Permission permission) {
                permissionGranted = true;
                // A repeat success, for example after retry, keeps the camera already held instead
                // of opening another; the layout swap below runs either way.
                if (camera == null) {
                    openCamera();
                }
                mLinearLayoutNC.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                mLinearResult.setVisibility(View.VISIBLE);
            }

            // Applies the same reset as forbidden but shows no settings dialog; a camera that is
            // already open is not released here.
            @Override
            public void unauthorized(Permission permission) {
                mFrameLayout.setVisibility(View.GONE);
                mLinearResult.setVisibility(View.GONE);
                mLinearLayoutNC.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mImgCamera.setImageResource(2131624147);
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.相册读取、拍照权限用来提供头像上传、曲谱上传相关图片上传服务\n2.内外置存储权限用来提供拍照数据缓存等服务", Constant.CAMERA_GROUP);
    }

    /**
     * Releases whatever camera is in the field, then takes a new instance from
     * CameraUtils.getCameraInstance(true). It sets continuous-picture focus when the camera lists
     * that mode, a picture size chosen from the supported sizes, JPEG output, and the picture
     * rotation and display orientation. All of these are committed in one setParameters call
     * before the camera goes to cameraPreview.
     */
    private void configureCamera() {
        if (camera != null) {
            camera.release();
        }
        // The Pair's second value is the camera id, used below for both rotation calculations.
        Pair<Camera, Integer> cameraAndId = CameraUtils.getCameraInstance(true);
        camera = cameraAndId.first;
        Camera.Parameters params = camera.getParameters();

        // set continuous auto-focus mode if supported
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // set picture size
        CameraUtils.Size pictureSize = CameraUtils.choosePictureSize(params.getSupportedPictureSizes());
        params.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());

        // set picture format to jpeg
        params.setPictureFormat(ImageFormat.JPEG);

        // set rotation to match screen orientation
        params.setRotation(CameraUtils.getPictureRotation(mContext, cameraAndId.second));

        // set display orientation to match screen orientation
        int rotation = CameraUtils.getDisplayOrientation(mActivity, cameraAndId.second, camera, false);
        camera.setDisplayOrientation(rotation);

        // commit changes
        camera.setParameters(params);
        // cameraPreview must already exist here, which is why openCamera creates it before calling
        // this method.
        cameraPreview.setCamera(camera, true);
    }

    /**
     * Sets the step image, opens the front-facing camera, adds a new CameraPreview to
     * mFrameLayout, then leaves all settings to configureCamera.
     */
    private void openCamera() {

        mImgStep.setImageResource(2131624156);
        // open camera
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // init camera preview view
        cameraPreview = new CameraPreview(mContext);
        // Each call adds one more preview view to mFrameLayout; success only calls this method
        // while camera is null.
        mFrameLayout.addView(cameraPreview);

        configureCamera();


    }

}
