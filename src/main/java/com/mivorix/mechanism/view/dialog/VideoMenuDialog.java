/*
 * Combines a list of options in a dialog anchored to the bottom of the screen with helpers that
 * open the PictureSelector gallery or camera once runtime permissions are settled. The list takes
 * its strings and click listener from the constructor and is built in onCreate; the cancel view
 * only dismisses. getPictureSelector and openCamera each set the shared openCamera flag and then
 * call setPermissions. setPermissions decides whether to launch at once, request the permissions,
 * or send the user to app settings, and then calls back through the OnOpenCameraLiner method that
 * matches the flag. A final refusal is remembered for each permission in the SPUtils store named
 * onceProperty.
 */
package com.mivorix.mechanism.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.utils.GlideEngine;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ScreenUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class VideoMenuDialog extends Dialog {
    private RecyclerView mRecyclerView;
    protected List<String> mStrings;
    protected BaseQuickAdapter.OnItemClickListener mItemClickListener;
    private Context mContext;
    private TextView mCancel;
    private TxtDescAdapter mDescAdapter;

    public VideoMenuDialog(Context context) {
        super(context);
        mContext = context;
    }

    public VideoMenuDialog(Context context, List<String> strings, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        super(context);
        mContext = context;
        mStrings = strings;
        mItemClickListener = itemClickListener;
    }

    //调用系统相册选择器
    public void getPictureSelector(Activity activity, int chooseMode, int selectFileResultCode, boolean enableCrop, boolean showCamera, boolean needCrop, int maxSelectNum) {
        // Must be cleared before setPermissions runs, since setPermissions reads it to choose
        // openPhoto; activity must be a FragmentActivity or the cast throws ClassCastException.
        openCamera = false;
        setPermissions((FragmentActivity) activity, new OnOpenCameraLiner() {
            @Override
            public void openCamera() {
            }

            @Override
            public void openPhoto() {
                // Cropping forces a single pick; otherwise maxSelectNum is the cap. For example,
                // enableCrop false with maxSelectNum 9 gives mode 9 and MULTIPLE selection, while
                // maxSelectNum 1 gives SINGLE.
                int mode = 1;
                if (enableCrop) {
                    mode = 1;
                } else {
                    mode = maxSelectNum;
                }
                int selectionMode = mode == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
                // needCrop turns on free-form cropping with a square size taken from the screen
                // width, while enableCrop only picks the crop style: a circular dimmed layer when
                // true, a frame and grid when false.
                PictureSelector.create(activity)
                        .openGallery(chooseMode)
                        .maxSelectNum(mode)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(selectionMode)
                        .previewImage(true)
                        .isCamera(showCamera)
                        .isZoomAnim(true)
                        .compress(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.5f)
                        .enableCrop(needCrop)
                        .freeStyleCropEnabled(needCrop)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .cutOutQuality(90)
                        .minimumCompressSize(1024)
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth())
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .circleDimmedLayer(enableCrop)
                        .showCropFrame(!enableCrop)
                        .showCropGrid(!enableCrop)
                        .forResult(selectFileResultCode);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493037);
        // initData is empty here and runs before initView, so an overriding subclass can fill
        // mStrings before the adapter reads it.
        initData();
        initView();
        // initWindow must follow initView because it attaches the click listener to mCancel, which
        // initView looks up.
        initWindow();
    }

    public void initData() {
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With the one-argument constructor mStrings is never assigned, so it reaches the adapter
        // as null.
        mDescAdapter = new TxtDescAdapter(mStrings);
        mRecyclerView.setAdapter(mDescAdapter);
        mDescAdapter.setOnItemClickListener(mItemClickListener);
        mCancel = findViewById(R.id.cancel);
    }

    private void initWindow() {
        Window window = getWindow();
        window.setLayout(-1, -2);
        window.setWindowAnimations(2131821105);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //调用相机
    private boolean openCamera;

    //调用摄像机
    public void openCamera(Activity activity, int chooseMode, int selectFileResultCode) {
        // Set before setPermissions so that its callback reaches openCamera rather than openPhoto;
        // recordVideoSecond limits video capture to 15 seconds.
        openCamera = true;
        setPermissions((FragmentActivity) activity, new OnOpenCameraLiner() {
            @Override
            public void openCamera() {
                PictureSelector.create(activity)
                        .openCamera(chooseMode)
                        .compress(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .recordVideoSecond(15)
                        .forResult(selectFileResultCode);
            }

            @Override
            public void openPhoto() {
            }
        });
    }

    /**
     * 获取相机和相册权限
     */
    protected void setPermissions(FragmentActivity activity, OnOpenCameraLiner linear) {
        // First pass: isFirstGranted ends true only if every permission in the group is granted.
        // It stops at the first missing permission, and each granted permission seen before that
        // has its stored flag reset to true. With an empty group it stays false.
        String[] permissionsArr = Constant.CAMERA_PHOTO_GROUP;
        RxPermissions fragmentRxPermissions = new RxPermissions(activity);
        boolean isFirstGranted = false;
        for (String permissionStr : permissionsArr) {
            isFirstGranted = fragmentRxPermissions.isGranted(permissionStr);
            //打印授权结果
            LogUtil.i("打印授权", "" + fragmentRxPermissions.isRevoked(permissionStr));
            if (!isFirstGranted) {
                break;
            } else {
                SPUtils.getInstance("onceProperty").put(permissionStr, true);
            }
        }

        //判断是否是第一次进入权限页面
        boolean isOnceFirstIn = true;
        for (String permissionStr : permissionsArr) {
            isOnceFirstIn = SPUtils.getInstance("onceProperty").getBoolean(permissionStr, true);
            if (!isOnceFirstIn) {
                break;
            }
        }

        // no stays true unless some permission's stored flag is false; a flag that was never
        // stored counts as true.
        boolean no = true;
        for (String permissionStr : permissionsArr) {
            no = SPUtils.getInstance("onceProperty").getBoolean(permissionStr, true);
            if (!no) {
                break;
            }
        }


        // There are three outcomes. If the flags are true and something is missing, the dialog
        // explains and requests the permissions. If the flags are true and everything is granted,
        // the callback launches at once. If some flag is false because of an earlier final
        // refusal, the dialog explains and leads to app settings.
        if (no) {
            if (!isFirstGranted) {
                fragmentRxPermissions.setLogging(true);
                PermissionsDialog permissionsDialog = new PermissionsDialog(activity, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.相册读取、拍照权限用来提供头像上传、曲谱上传相关图片上传服务\n2.内外置存储权限用来提供拍照数据缓存等服务");
                permissionsDialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick() {
                        // requestEachCombined emits one combined Permission for the whole group,
                        // so a single accept call decides the outcome.
                        fragmentRxPermissions
                                .requestEachCombined(permissionsArr)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            //点击了同意
                                            if (linear != null) {
                                                if (openCamera) {
                                                    linear.openCamera();
                                                } else {
                                                    linear.openPhoto();
                                                }
                                            }
                                        } else {
                                            // If a rationale may still be shown, the denial was a
                                            // plain one, so only a toast appears and the flags are
                                            // left as they are. Otherwise the refusal is final:
                                            // every flag is set false so that later calls take the
                                            // settings branch, and a confirmation dialog offers to
                                            // open settings.
                                            if (permission.shouldShowRequestPermissionRationale) {
                                                ToastUtils.showShort(activity, "相机和读取内存权限被拒绝，无法保存和查看照片，请重新授权");
                                            } else {
                                                for (String permissionStr : permissionsArr) {
                                                    SPUtils.getInstance("onceProperty").put(permissionStr, false);
                                                }
                                                goToSetting(activity);
                                            }
                                        }
                                    }
                                });
                    }
                });
                permissionsDialog.show();
            } else {
                // Everything is already granted, so the matching callback runs with no prompt.
                if (openCamera) {
                    linear.openCamera();
                } else {
                    linear.openPhoto();
                }
            }
        } else {
            PermissionsDialog permissionsDialog = new PermissionsDialog(activity, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.相册读取、拍照权限用来提供头像上传、曲谱上传相关图片上传服务\n2.内外置存储权限用来提供拍照数据缓存等服务");
            permissionsDialog.setPermissionsClickLister(new PermissionsDialog.OnPermissionsClickLister() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick() {
                    PermissionUtil.getInstance(activity)
                            .GoToSetting();
                    dismiss();
                }
            });
            permissionsDialog.show();
        }
    }

    /**
     * Cancel only shows a toast; confirming opens the app's settings screen through PermissionUtil
     * and then calls dismiss.
     */
    private void goToSetting(Activity mContent) {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContent);
        confirmationDialog.setDialogTitle("当前应用权限未被授权，是否跳转到应用设置授权");
        confirmationDialog.show();
        confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onCancel() {
                ToastUtils.showShort(mContent, "应用权限未被授权，不能进入相册和拍照功能，请授权!!!");
            }

            @Override
            public void onSure() {
                PermissionUtil.getInstance(mContent).GoToSetting();
                dismiss();
            }
        });
    }

    //获取权限的返回
    public interface OnOpenCameraLiner {
        /**
         * Only the method that matches the openCamera flag is invoked, and each public entry point
         * leaves the other one empty.
         */
        void openCamera();

        void openPhoto();
    }

    /**
     * Row adapter that binds each string to the title view of its item layout.
     */
    public class TxtDescAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TxtDescAdapter(@Nullable List<String> data) {
            super(2131493127, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.title, item);
        }
    }
}
