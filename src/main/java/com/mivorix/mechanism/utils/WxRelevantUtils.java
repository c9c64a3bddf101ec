/*
 * Wraps the WeChat and QQ open SDKs so screens can log in with WeChat, share images, web pages and
 * mini programs to WeChat or QQ, and start a WeChat payment. The SDK clients live in the static
 * fields iwxapi and mTencent and are created lazily, so every caller shares them, whatever the
 * getInstance singleton holds. Each WeChat method first calls initIwxapi and then checkWeixinApp,
 * which returns true when the client is missing. Each QQ method checks the installed packages
 * before calling initTecnet. Requests are built as SDK message objects and handed to sendReq or
 * shareToQQ.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivorix.mechanism.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 与微信相关处理的工具类
 */

public class WxRelevantUtils {
    /**
     * Intent extra key that initWeiBo reads to choose mShareType.
     */
    public static final String KEY_SHARE_TYPE = "key_share_type";
    /**
     * SHARE_ALL_IN_ONE and SHARE_CLIENT are values for mShareType, while SHARE_FRIEND and
     * SHARE_FRIEND_CIRCLE are the code argument of the WeChat share methods. SHARE_CLIENT and
     * SHARE_FRIEND both hold 1 but belong to different settings.
     */
    public static final int SHARE_ALL_IN_ONE = 2;
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_FRIEND = 1;
    public static final int SHARE_FRIEND_CIRCLE = 2;
    /**
     * Edge length in pixels of the square thumbnail sent with WeChat shares; every source bitmap
     * is scaled to 150 by 150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Static so that one registered WeChat client serves every call; it stays null until
     * initIwxapi runs, and shareWXMiniProgram depends on that.
     */
    public static IWXAPI iwxapi;
    public static WxRelevantUtils mShareUtils = null;
    public static Tencent mTencent;

    /**
     * Set only by initWeiBo from the launching intent; defaults to SHARE_CLIENT.
     */
    private int mShareType = SHARE_CLIENT;

    /**
     * Builds a WeChat transaction id by appending the current milliseconds to the type, e.g. "img"
     * at 123456 ms gives "img123456"; a null type yields only the digits. Two calls with the same
     * type in the same millisecond give equal ids.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Scans every installed package for an exact, case-sensitive name match; a null or empty name,
     * or an empty package list, returns false at once.
     */
    private boolean checkAppInstalled(final Context context, final String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }

        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            return false;
        }

        for (int i = 0; i < packageInfos.size(); i++) {
            if (pkg.equals(packageInfos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    // 未安装微信时提示并返回 true
    private static boolean checkWeixinApp(Context context) {
        boolean check = false;
        // iwxapi must already be set by initIwxapi, which every caller here calls first.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(context, "很抱歉，您没有安装微信客户端");
            check = true;
        }
        return check;
    }

    /**
     * Lazily creates one shared instance; once it exists, the null check outside the lock skips
     * synchronization.
     */
    public static WxRelevantUtils getInstance() {
        if (mShareUtils == null) {
            synchronized (WxRelevantUtils.class) {
                if (mShareUtils == null) {
                    mShareUtils = new WxRelevantUtils();
                }
            }
        }
        return mShareUtils;
    }

    /**
     * Creates and registers the WeChat client only once, so later calls with another context reuse
     * the first client. The same app id is set on the PayReq in startWxPay and must stay in step
     * with this one.
     */
    private void initIwxapi(Context context) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
            iwxapi.registerApp("YOUR_WX_APP_ID");
        }
    }

    private void initTecnet(Context context) {
        if (mTencent == null) {
            // Uses the application context so the cached Tencent client does not hold the calling
            // Activity.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
    }

    /**
     * Shows a toast when the Weibo package is absent. Otherwise the context must be an Activity,
     * because its intent supplies the share type.
     */
    private void initWeiBo(Context context) {
        if (!checkAppInstalled(context, "com.sina.weibo")) {
            ToastUtils.showShort(context, "您还没有安装微博客户端");
        } else {
            Intent mIntent = ((Activity) context).getIntent();
            mShareType = mIntent.getIntExtra(KEY_SHARE_TYPE, SHARE_CLIENT);
        }
    }

    /**
     * Downloads and decodes an image on the calling thread, so callers must be off the main
     * thread. Any failure, including a URL whose connection is not HTTP and fails the cast,
     * returns null.
     */
    public Bitmap getBitmap(String path) {
        HttpURLConnection httpConn = null;
        InputStream is = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            httpConn = (HttpURLConnection) conn;
            int length = httpConn.getContentLength();
            conn.connect();
            is = conn.getInputStream();
            // When the server reports a length, e.g. 20480 bytes, the buffer is sized to hold the
            // whole body; an unknown length of -1 falls back to the default buffer size.
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Bitmap bmp = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream again on every path, including after an exception thrown before
            // the explicit close, and then drops the connection.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Returns true if either of two QQ package names is installed, compared ignoring case; a null
     * package list counts as not installed.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loginByWx(Context context) {
        initIwxapi(context);
        checkWeixinApp(context);
        final SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for the snsapi_userinfo scope, with a fixed state string carried on the
        // request.
        req.scope = "snsapi_userinfo";
        req.state = "acy_wx_login";
        iwxapi.sendReq(req);
    }

    // 分享本地图片到QQ
    public void shaerImageToQQ(Context context, final String imageLocalUrl) {
        // The context is cast to Activity for shareToQQ, so callers must pass an Activity.
        if (!isQQClientAvailable(context)) {
            ToastUtils.showShort(context, "您还没有安装QQ客户端");
            return;
        }
        initTecnet(context);
        // The Bundle keys and the req_type value go to the SDK unchanged; this local-image share
        // uses a different req_type than the image-text shares, which use 1.
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putString("cflag", "");
        mTencent.shareToQQ((Activity) context, params, new BaseUIListener(context));
    }

    // 使用QQ分享
    public void shareImageTextToQQ(Context context, String title, String afterTitleText, String url,
                                   String imageUrl) {
        // Same guard and setup as the local-image share; the title, summary, target URL and image
        // URL make up the QQ card.
        if (!isQQClientAvailable(context)) {
            ToastUtils.showShort(context, "您还没有安装QQ客户端");
            return;
        }
        initTecnet(context);

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", afterTitleText);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", context.getString(R.string.app_name));
        mTencent.shareToQQ((Activity) context, params, new BaseUIListener(context));
    }

    //分享图片
    public void shareImgToWx(Context context, int code, Bitmap thumb) {
        initIwxapi(context);
        if (checkWeixinApp(context)) {
            return;
        }
        // A null bitmap stops with a toast before any SDK object is built.
        if (thumb == null) {
            ToastUtils.showShort(context, "图片为空，分享失败！");
            return;
        }
        // The full bitmap becomes the image payload, while a 150 by 150 copy supplies the
        // thumbnail bytes.
        final WXImageObject imgObj = new WXImageObject(thumb);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Code 1 sends to a chat and code 2 to Moments; any other code leaves scene at the
        // request's default.
        if (code == SHARE_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (code == SHARE_FRIEND_CIRCLE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    //分享小程序分享到微信
    public void shareWXMiniProgram(String webpageUrl, String userName, String path, String title
            , String desc, Bitmap thumb) {
        // Does nothing until another method has created iwxapi, because this method takes no
        // context to create it; it also runs no installed-client check.
        if (iwxapi == null) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = userName;
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = desc;
        Bitmap bmp = thumb;
        // The literal 150 matches THUMB_SIZE.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Always targets a chat session, unlike the other WeChat shares, which take a code.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }


    /**
     * Shares a link card to WeChat. The thumbnail is optional and is encoded with false as the
     * second argument of bitmap2Bytes, where the image shares pass true.
     */
    public void shareWebPageToWx(Context context, int code, Bitmap thumb, String shareTitle, String shareDescription, String shareUrl) {
        initIwxapi(context);
        if (checkWeixinApp(context)) {
            return;
        }

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        if (thumb != null) {
            final Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        // Only codes 1 and 2 attach the message. A chat share shows the title and the description
        // separately, while a Moments share uses the description for both, e.g. title "A" and
        // description "B" show "B" twice.
        if (code == SHARE_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            msg.title = shareTitle;
            msg.description = shareDescription;
        } else if (code == SHARE_FRIEND_CIRCLE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.message = msg;
            msg.title = shareDescription;
            msg.description = shareDescription;

        }
        iwxapi.sendReq(req);
    }

    /**
     * Starts a WeChat payment from order fields supplied by the caller; packageValue is a fixed
     * literal and the app id repeats the one used in initIwxapi.
     */
    public void startWxPay(Context context, String partnerId, String prepayId,
                           String nonceStr, String timeStamp, String sign, String extData) {
        initIwxapi(context);
        if (checkWeixinApp(context)) {
            return;
        }
        final PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        // Concatenating with "" turns a null timeStamp into the text "null" rather than null.
        req.timeStamp = timeStamp + "";
        req.sign = sign;
        // extData is set only when non-empty, so a null or "" argument leaves the field unset.
        if (!TextUtils.isEmpty(extData)) {
            req.extData = extData; // optional
        }
        // checkArgs validates the request locally before sending; on failure the user sees a toast
        // and nothing is sent.
        if (req.checkArgs()) {
            iwxapi.sendReq(req);
        } else {
            ToastUtils.showShort(context, "参数错误");
        }
    }

    //QQ分享图文分享
    public void shaerImageToQQ(Context context, String title, String afterTitleText, String url, String imageUrl) {
        // Builds the same QQ card as shareImageTextToQQ, with the same keys and values put in a
        // different order.
        if (!isQQClientAvailable(context)) {
            ToastUtils.showShort(context, "您还没有安装QQ客户端");
            return;
        }
        initTecnet(context);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", afterTitleText);
        params.putString("imageUrl", imageUrl);
        params.putString("targetUrl", url);
        params.putString("appName", context.getString(R.string.app_name));
        mTencent.shareToQQ((Activity) context, params, new BaseUIListener(context));
    }

    // 使用WX分享网络图片
    public void shareImgToWx(final Context context, final int code, final String url) {
        initIwxapi(context);
        if (checkWeixinApp(context)) {
            return;
        }
        // The download runs on a new thread because getBitmap does network I/O, and the request is
        // also sent from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = getBitmap(url);
                // A failed download ends silently, with no toast.
                if (bmp == null) {
                    return;
                }

                WXImageObject imgObj = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                if (code == SHARE_FRIEND) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (code == SHARE_FRIEND_CIRCLE) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                iwxapi.sendReq(req);
            }
        }).start();

    }

    /**
     * All three callbacks are empty. The class is not static, so each instance holds a reference
     * to its WxRelevantUtils.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

    }


}
