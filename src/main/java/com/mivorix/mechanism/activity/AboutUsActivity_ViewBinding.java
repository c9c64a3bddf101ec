/*
 * Connects AboutUsActivity to its layout. The constructor looks up the title, the right-hand
 * image, the version text and the QR image in the source view and assigns them to the activity's
 * fields. The right-hand image and back views get debouncing listeners that forward to
 * onViewClicked. unbind detaches those listeners and clears the fields, and it throws if the
 * binding was already cleared.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; while it is non-null the bindings are live.
     */
    private AboutUsActivity target;

    /**
     * The two clicked views are kept only so unbind can remove their listeners.
     */
    private View imgRightView;
    private View backView;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        View view;
        // One lookup of img_right fills mImgRight and also serves as a click source.
        view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onViewClicked'");
        target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
        imgRightView = view;
        // Debouncing collapses rapid repeated taps into one onViewClicked call.
        imgRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
        target.mImgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'mImgQrcode'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // A null target means unbind already ran, so a second call is rejected.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mTitle = null;
        target.mImgRight = null;
        target.mTxtVersion = null;
        target.mImgQrcode = null;

        imgRightView.setOnClickListener(null);
        imgRightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
