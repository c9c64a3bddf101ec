/*
 * Shows the app version and a QR code that invites new users with the stored referral code.
 * initView sets the version text, reads the referral code from SPUtils and calls loadShareDomain.
 * That method fetches the share domain and, on reply, renders a registration URL with that domain
 * and the code through createQrBitmap. createQrBitmap encodes the text with ZXing, trims the
 * margin with cropBitMatrix and paints the bits into a black-and-white bitmap.
 */
package com.mivorix.mechanism.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.img_qrcode)
    ImageView mImgQrcode;

    private String versionText;
    private String referralCode;


    @Override
    protected int layoutResID() {
        return 2131492893;
    }

    @Override
    public void initView() {
        mTitle.setText("关于我们");
        // Prefixes the version name with "v"; for example "1.4.2" is shown as "v1.4.2".
        versionText = "v" + APPUtil.getVersionName(this);
        mTxtVersion.setText(versionText);
        // Read before loadShareDomain so the reply callback can put it into the QR content.
        referralCode = SPUtils.getInstance().getUserData().getReferral_code();
        loadShareDomain();
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_right:

                break;
        }
    }

    /**
     * 生成二维码
     *
     * @param str   二维码内容
     * @param width    二维码宽度
     * @param height   二维码高度
     * @return  二维码bitmap，失败时为null
     */
    public static Bitmap createQrBitmap(String str, int width, int height) {
        // Any exception while encoding or drawing yields null instead of propagating to the
        // caller.
        try {
            // 生成预览图二维码
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置使用utf-8进行解析
            // Level H is the highest QR error-correction level, recovering roughly 30% of damaged
            // codewords.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1); // 设置最小留白
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,
                    width, height, hst);

            // Cropping removes the quiet border, so the returned bitmap is usually smaller than
            // the requested width and height.
            BitMatrix croppedMatrix = cropBitMatrix(bitMatrix);
            // 二维码的宽和高
            int w = croppedMatrix.getWidth();
            int h = croppedMatrix.getHeight();

            // The pixel buffer is row-major: pixel (x, y) sits at y * w + x, matching the stride w
            // passed to setPixels. Set bits become opaque black and clear bits opaque white.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (croppedMatrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(w,
                    h, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 裁剪二维码
     * @param bit   二维码源
     */
    private static BitMatrix cropBitMatrix(BitMatrix bit) {
        // The enclosing rectangle holds the left, top, width and height of the set bits.
        int[] boundary = bit.getEnclosingRectangle();
        int left = boundary[0];
        int top = boundary[1];
        // Adding one to each size makes the copy run one column and one row past the rectangle.
        // For example, [4, 4, 192, 192] gives a 193×193 matrix copied from x and y 4 through 196.
        int width = boundary[2] + 1;
        int height = boundary[3] + 1;

        BitMatrix original = new BitMatrix(width, height);
        // All bits start false, so only the bits copied below are on.
        original.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (bit.get(left + i, top + j))
                    original.set(i, j);
            }
        }

        return original;
    }

    /**
     * 加载分享域名
     */
    private void loadShareDomain() {
        // Asks for the value stored under "domain". The reply is read as a JSON array whose first
        // object carries it in "value".
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "domain");
        HttpRequest.getInstance().post("https://api.example/api/v1/getvalue", map, new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject obj = (JSONObject) array.get(0);
                    String domain = obj.getString("value");
                    // The QR content is the domain, the registration path and the referral code as
                    // tcode, requested at 200×200 before cropping. A null bitmap clears the image
                    // view.
                    Bitmap qrBitmap = createQrBitmap(domain + "/app/regist?tcode=" + referralCode, 200, 200);
                    mImgQrcode.setImageBitmap(qrBitmap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
