/*
 * Wraps an object storage client for uploads to one fixed bucket: small synchronous puts,
 * asynchronous puts under a "teacher/" prefix, and a resumable "video/" upload that can continue
 * after failure or cancel. A single shared instance is built by whichever getInstance overload
 * runs first, with either a fixed key pair or the STS token values. Asynchronous uploads report
 * progress and results through the two nested callback interfaces. Their task handles and last
 * percentage are kept in fields, so a later upload replaces what an earlier one left there.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.StsTokenInfo;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.util.Random;

public class OssUtils {

    /**
     * Process-wide single instance; once set, neither getInstance overload rebuilds it, so later
     * token values passed in are ignored.
     */
    private static OssUtils ossUtils = null;
    /**
     * Task of the most recently started non-resumable upload; progress callbacks read it when they
     * fire, not when their upload began.
     */
    private OSSAsyncTask mTask;
    private OSS oss;
    /**
     * Last computed percentage, shared by every upload path.
     */
    private int mProgress;
    private StsTokenInfo stsTokenInfo;
    /**
     * Handle of the latest resumable upload, used by setResumableTask to cancel it.
     */
    private OSSAsyncTask resumableTask;
    /**
     * Used for toasts, and in putOssFile cast to Activity, so that path needs an Activity here.
     */
    private Context context;



    /**
     * Builds the client with a plain key-pair credential provider rather than an STS token.
     */
    public OssUtils(Context context) {
        this.context=context;
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Turns on SDK logging globally, not only for this client.
        OSSLog.enableLog();
        conf.setIpWithHeader("acyi-music-score.oss-cn-beijing.aliyuncs.com"); // the Host header when the base URL is an IP
        oss = new OSSClient(context, TokenInterceptor.baseUrlOr("oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);
    }


    /**
     * The token is used only if no instance exists yet; otherwise the existing client and its
     * credentials are returned unchanged.
     */
    public static OssUtils getInstance(Context context, StsTokenInfo stsTokenInfo) {
        if (ossUtils == null) {
            ossUtils = new OssUtils(context,stsTokenInfo);
        }
        return ossUtils;
    }
    public static OssUtils getInstance(Context context) {
        if (ossUtils == null) {
            ossUtils = new OssUtils(context);
        }
        return ossUtils;
    }
    /**
     * Reads all three token fields at construction, so stsTokenInfo must be non-null; unlike the
     * key-pair constructor it sets no IP host header.
     */
    public OssUtils(Context context, StsTokenInfo stsTokenInfo) {

        this.context=context;
        this.stsTokenInfo=stsTokenInfo;
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsTokenInfo.getAccessKeyId(), stsTokenInfo.getAccessKeySecret(), stsTokenInfo.getSecurityToken());


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        oss = new OSSClient(context, TokenInterceptor.baseUrlOr("oss-cn-beijing.aliyuncs.com"), credentialProvider, conf);

    }


    /**
     * Uploads synchronously on the calling thread; failures are only logged, so the caller cannot
     * tell success from failure.
     */
    public void putObjectFromLocalByte(String fileName, String data) {
        // The body is the bytes of data.
        byte[] bytes = data.getBytes();
        // The object key is fileName exactly, with no folder prefix, unlike the callback-based
        // upload methods.
        PutObjectRequest put = new PutObjectRequest("acyi-music-score", fileName, bytes);

        try {
            PutObjectResult putResult = oss.putObject(put);
            LogUtil.d("PutObject", "UploadSuccess");
            LogUtil.d("ETag", putResult.getETag());
            LogUtil.d("RequestId", putResult.getRequestId());
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            LogUtil.e("RequestId", e.getRequestId());
            LogUtil.e("ErrorCode", e.getErrorCode());
            LogUtil.e("HostId", e.getHostId());
            LogUtil.e("RawMessage", e.getRawMessage());
        }
    }


    /**
     * Same synchronous, log-only behaviour as the byte variant, but the body is read from the
     * local file at Path.
     */
    public void putObjectFromLocalFile(String fileName, String Path) {
        PutObjectRequest put = new PutObjectRequest("acyi-music-score", fileName, Path);
        try {
            PutObjectResult putResult = oss.putObject(put);
            LogUtil.tag("ETag", putResult.getETag());
            LogUtil.tag("RequestId", putResult.getRequestId());
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            LogUtil.tag("RequestId", e.getRequestId());
            LogUtil.tag("ErrorCode", e.getErrorCode());
            LogUtil.tag("HostId", e.getHostId());
            LogUtil.tag("RawMessage", e.getRawMessage());
        }
    }

    /**
     * Starts an asynchronous upload of data to "teacher/" + fileName and returns at once; results
     * arrive only through ossCallback.
     */
    public void putOssByte(String fileName, byte[] data, final OSSCallback ossCallback) {
        String name = "teacher/" + fileName;
        PutObjectRequest put = new PutObjectRequest("acyi-music-score", name, data);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Float division then truncation: 512 of 2048 bytes gives 0.25 × 100 = 25. A
                // totalSize of 0 makes the float result NaN or infinite, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                mProgress = (int) ((float) currentSize / totalSize * 100.0F);
                // Called on whatever thread the SDK reports progress from; unlike putOssFile,
                // nothing moves it to the UI thread.
                ossCallback.onProgress(mProgress, mTask);
            }
        });
        mTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The reported path is Constant.BASE_IMAGE followed by the full object key, prefix
                // included, such as BASE_IMAGE + "teacher/a.png".
                String savePath = Constant.BASE_IMAGE + request.getObjectKey();
                LogUtil.tag("打印图片result", savePath);
                ossCallback.onSuccess(savePath, result);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                ossCallback.onFailure(request, clientExcepion, serviceException);
                LogUtil.tag("打印图片", "上传失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.tag("ErrorCode", serviceException.getErrorCode());
                    LogUtil.tag("RequestId", serviceException.getRequestId());
                    LogUtil.tag("HostId", serviceException.getHostId());
                    LogUtil.tag("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        // mTask is assigned here; a newer upload started later overwrites it.
        LogUtil.tag("task", mTask.toString());

    }

    /**
     * Like putOssByte but uploads the file at path, and posts progress to the UI thread through
     * the context cast to Activity.
     */
    public void putOssFile(String fileName, String path, final OSSCallback ossCallback) {
        String name = "teacher/" + fileName;

        PutObjectRequest put = new PutObjectRequest("acyi-music-score", name, path);


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgress = (int) ((float) currentSize / totalSize * 100.0F);
                        ossCallback.onProgress(mProgress, mTask);
                    }
                });
            }
        });
        mTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String savePath = Constant.BASE_IMAGE + request.getObjectKey();
                LogUtil.tag("打印图片result", savePath);
                ossCallback.onSuccess(savePath, result);


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                ossCallback.onFailure(request, clientExcepion, serviceException);
                // A cancelled task surfaces here as a ClientException flagged as cancelled, so
                // cancelling gets its own toast instead of the failure one.
                if (clientExcepion != null && clientExcepion.isCanceledException()) {
                    ToastUtils.showShort(context, "取消上传成功");
                } else {
                    ToastUtils.showShort(context, "上传图片失败");
                }

                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.tag("ErrorCode", serviceException.getErrorCode());
                    LogUtil.tag("RequestId", serviceException.getRequestId());
                    LogUtil.tag("HostId", serviceException.getHostId());
                    LogUtil.tag("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        LogUtil.tag("task", mTask.toString());
    }



    /**
     * 断点续传上传视频
     */
    public OSSAsyncTask putOssRecord(final String fileName, final String path, final OSSCallbackResumable ossCallback) {
        // Default key for a new upload; it may be replaced below by the key saved for an earlier,
        // unfinished upload of the same file.
        String name = "video/" + fileName;

        // The SDK writes resume checkpoints into this directory, so it is created before the
        // request is built.
        String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
        File file = new File(recordDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file_name = new File(path);
        final String name1 = file_name.getName();
        // Saved keys are looked up by the local file's bare name, not its full path, so two files
        // with the same name in different folders share an entry.
        String sp_name = SPUtils.getInstance("UpdaterVideo").getString(name1);

        // First attempt: remember the key under the file name. Later attempts reuse the stored
        // key, so calling with path "/x/a.mp4" and fileName "b.mp4" saves "video/b.mp4" under
        // "a.mp4", and a retry with any fileName resumes "video/b.mp4".
        if (StringUtils.isEmpty(sp_name)) {

            SPUtils.getInstance("UpdaterVideo").put(name1, name);
        } else {
            name = sp_name;
        }

        LogUtil.d("打印Upload", file_name.getName() + "--sp:" + sp_name);


        ResumableUploadRequest request = new ResumableUploadRequest("acyi-music-score", name, path, recordDirectory);
        // Keeps the parts already uploaded when the task is cancelled, so the same key and
        // checkpoint can resume them later.
        request.setDeleteUploadOnCancelling(false);
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                LogUtil.d("打印Upload", "currentSize: " + currentSize + " totalSize: " + totalSize);

                mProgress = (int) ((float) currentSize / totalSize * 100.0F);
                ossCallback.onProgress(mProgress, ConvertUtils.byte2FitMemorySize(currentSize), ConvertUtils.byte2FitMemorySize(totalSize));
                // The latest percentage is also saved under "progress", overwritten by each
                // callback.
                SPUtils.getInstance("UpdaterVideo").put("progress", mProgress);
            }
        });
        resumableTask = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                String savePath = Constant.BASE_IMAGE + request.getObjectKey();
                LogUtil.tag("打印图片result", savePath);
                ossCallback.onSuccess(savePath);
                // Success drops the saved key, so the next upload of a file with this name starts
                // fresh under the key built from the new fileName.
                SPUtils.getInstance("UpdaterVideo").remove(name1);
                SPUtils.getInstance("UpdaterVideo").put("savePath", savePath);


            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                ossCallback.onFailure();
                // The saved key is kept on failure and on cancel, so the next call for that file
                // resumes the same upload; only success drops it.
                if (clientException != null && clientException.isCanceledException()) {
                    ToastUtils.showShort(context, "取消上传成功");
                } else {
                    ToastUtils.showShort(context, "上传失败");
                }
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.tag("ErrorCode", serviceException.getErrorCode());
                    LogUtil.tag("RequestId", serviceException.getRequestId());
                    LogUtil.tag("HostId", serviceException.getHostId());
                    LogUtil.tag("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        // Blocks the calling thread until the upload ends, so the returned task is already
        // finished or cancelled.
        resumableTask.waitUntilFinished();
        return resumableTask;

    }

    /**
     * Cancels the current resumable upload if one was started; with
     * setDeleteUploadOnCancelling(false), uploaded parts and the saved key remain for a later
     * resume.
     */
    public void setResumableTask() {
        if (resumableTask != null) {

            resumableTask.cancel();
            LogUtil.d("打印resumableTask", resumableTask.isCanceled() + "-----" + resumableTask.isCompleted());
        } else {
            LogUtil.d("打印resumableTask", "resumableTask-----" + resumableTask);

        }

    }


    /**
     * Callback for the "teacher/" uploads; onProgress also receives the current task so the caller
     * can cancel it.
     */
    public interface OSSCallback {
        void onSuccess(final String savePath, OSSResult result);

        void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException);

        void onProgress(int mProgress, OSSAsyncTask mTask);
    }

    /**
     * Callback for the resumable upload; sizes arrive as readable strings from ConvertUtils, and
     * onFailure carries no error detail.
     */
    public interface OSSCallbackResumable {
        void onSuccess(final String savePath);

        void onFailure();

        void onProgress(int mProgress, String mCurrentSize, String mTotalSize);
    }
}
