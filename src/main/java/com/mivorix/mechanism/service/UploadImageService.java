/*
 * Uploads a sticky list of UploadImageBate items to OSS, then submits the uploaded keys for their
 * course. onEvent receives the list on the main thread and starts a background thread that issues
 * one upload per image. Each upload callback posts a message to the handler. The handler counts
 * successes and failures, and when the count reaches the list size it calls submitCourseImages.
 * That method posts the comma-joined keys with the course id and stops the service when the
 * request finishes. The uploading and submitted flags block a second batch or a second submission.
 */
package com.mivorix.mechanism.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.entity.UploadImageBate;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.OssUtils;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadImageService extends Service {
    /**
     * Counts finished uploads, successful or failed; it is reset in uploadImages and compared with
     * images.size() after every message.
     */
    private int uploadedCount;
    private List<UploadImageBate> images;
    private boolean submitted = false;
    private boolean uploading = false;
    private String courseId;
    private StringBuffer keyNames;
    private List<String> pendingKeys;
    /**
     * Built on the main thread along with the service, so OSS callbacks arriving on any thread are
     * serialized here, and the counter and image flags change only on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //上传成功
                    String key = (String) msg.obj;
                    uploadedCount++;
                    for (int i = 0; i < images.size(); i++) {
                        // Matching is by containment: each image whose keyName appears inside the
                        // returned key takes the full key and is flagged ok.
                        if (key.contains(images.get(i).getKeyName())) {
                            images.get(i).setKeyName(key);
                            images.get(i).setOk(true);
                        }
                    }
                    handler.removeMessages(1, key);
                    break;
                case 2://上传失败
                    uploadedCount++;
                    break;

            }

            // Submission happens once every image has reported. With 3 images, 2 successes and 1
            // failure bring the count to 3, and only the 2 ok keys are sent.
            if (uploadedCount == images.size()) {
                submitCourseImages();
            }
            LogUtil.d("打印图片size", uploadedCount + "---" + images.size());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (images != null)
            images.clear();
        LogUtil.d("打印上传图片", "onDestroy:已销毁");
    }

    /**
     * Because the event is sticky, a list posted before registration in onCreate is still
     * delivered. Lists arriving during an upload are ignored, and the first item's course id is
     * used for the whole batch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<UploadImageBate> list) {
        if (uploading) return;
        images = list;
        if (images != null && images.size() > 0) {
            uploading = true;
            courseId = images.get(0).getCourseId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // submitted is set when the batch is submitted, so a thread started after that
                    // returns without uploading.
                    if (submitted) return;
                    uploadImages();
                }
            }).start();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }


    private void uploadImages() {
        uploadedCount = 0;
        keyNames = new StringBuffer();
        pendingKeys = new ArrayList<>();
        // Sorting by UploadImageBate's natural order sets the order in which uploads start and the
        // order of the joined keys.
        Collections.sort(images);
        if (images != null && images.size() > 0) {
            for (UploadImageBate image : images) {
                OssUtils.getInstance(getApplicationContext()).putOssByte(image.getKeyName(), image.getBytes(), new OssUtils.OSSCallback() {
                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onProgress(int progress, OSSAsyncTask task) {
                    }

                    @Override
                    public void onSuccess(String key, OSSResult ossResult) {
                        Message message = new Message();
                        message.obj = key;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                });
            }
        } else {
            stopSelf();
            LogUtil.d("打印上传图片else:", "stopSelf()" + images.toString());
        }
    }


    //提交课程图片
    private void submitCourseImages() {
        submitted = true;
        // Only images marked ok contribute, each followed by a comma, so successes "a" and "b"
        // give "a,b,".
        for (UploadImageBate image : images) {
            if (image.isOk()) {
                keyNames.append(image.getKeyName())
                        .append(",");
            }
        }
        keyNames.substring(0, keyNames.length());
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("course_image", keyNames.toString());
        LogUtil.d("打印图片params", params.toString());
        HttpRequest.getInstance()
                .post("https://api.example/api/v2/membercourse/courseEndImg", params, "打印上传图片", new JsonCallback<String>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The service stops itself from the callback's onAfter hook, after the
                        // submit request has been handled.
                        stopSelf();
                    }

                });

    }
}
