/*
 * Opens About us from the student's Mine tab and checks the request for the H5 domain, the version
 * text and the invite QR code. The QR bitmap is read back with ZXing and must decode to the
 * registration link built from the domain and the stored user's referral code.
 */
package com.mivorix.mechanism.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivorix.mechanism.AppHost;
import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.AboutUsActivity;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** E9: About us shows the version and an invite QR code of the H5 domain's registration link. */
@RunWith(RobolectricTestRunner.class)
public class CommonAboutUsTest {

    @Test
    public void inviteQrCodeCarriesRegistrationLinkWithOwnCode() throws Exception {
        com.mivorix.mechanism.activity.student.StudentMainActivity main = CommonSteps.studentMine();
        // mark records how many backend calls exist, so request(from, ...) looks only at calls
        // made after this point.
        int from = CommonSteps.mark();
        main.findViewById(R.id.mAboutUs).performClick();
        AboutUsActivity about = CommonSteps.waitForTop(AboutUsActivity.class);
        assertEquals("domain", CommonSteps.request(from, "/api/v1/getvalue").fields.get("key"));
        ImageView qr = about.findViewById(R.id.img_qrcode);
        // The QR code is set on the view only after the domain arrives, so the test waits for a
        // bitmap.
        assertTrue(AppHost.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals("v" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.txt_version)).getText().toString());

        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's pixels are copied into an ARGB int array, the form RGBLuminanceSource
        // takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        LoginRegisterData me = SPUtils.getInstance().getUserData();
        assertNotNull(me.getReferral_code());
        assertEquals("https://test.h5.sample-school.example/app/regist?tcode=" + me.getReferral_code(), text);
    }
}
