/*
 * Plays a gift animation in SVGA format, loaded from a URL, over a full-screen transparent dialog,
 * and shows "x" followed by the gift count. onCreate starts SVGAParser on the URL. When decoding
 * completes, the result is set as the view's drawable and played, and the player's finish callback
 * dismisses the dialog. A decode error dismisses it directly, and a malformed URL schedules a
 * dismiss.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class GiftEffectDialog extends Dialog {
    private Context mContext;
    private String url="";
    private Window mWindow;
    private SVGAParser parser;
    SVGAImageView mSVGAImageView;
    TextView mTextView;
    private int number;


    public GiftEffectDialog(@NonNull Context context, int numberGift,String imageUrl) {
        super(context);
        this.mContext=context;
        this.url = imageUrl;
        this.number=numberGift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_gift_dialog_layout);
        mSVGAImageView=findViewById(R.id.img);
        mTextView=findViewById(R.id.gift_number);
        mWindow = getWindow();
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setWindowAnimations(R.style.FullScreenDialog);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // The count is shown as given. For example, 3 displays as "x3".
        mTextView.setText("x"+number);
        parser = new SVGAParser(mContext);
        // A malformed URL is logged and the dialog closes once it is shown, as on a failed download.
        try {
            URL mURL = new URL(url);
            // Parsing only starts here. The image view gets its drawable and starts playing later,
            // when onComplete is called.
            parser.decodeFromURL(mURL, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    mSVGAImageView.setImageDrawable(drawable);
                    mSVGAImageView.startAnimation();
                }

                @Override
                public void onError() {
                    dismiss();

                }
            });
            // One loop means the animation plays a single cycle before onFinished closes the
            // dialog.
            mSVGAImageView.setLoops(1);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Posting to the decor view runs the dismiss on a later pass of the UI queue, after
            // onCreate and the show that triggered it have returned.
            mWindow.getDecorView().post(this::dismiss);
        }
        // The callback is attached after the try block, so it is in place on both the success and
        // the malformed-URL paths.
        mSVGAImageView.setCallback(new SVGACallback() {
            public void onPause() {

            }

            @Override
            public void onFinished() {
                dismiss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }
}
