/*
 * Builds its view tree in code in the constructor: a full-size translucent FrameLayout holding a
 * fixed-width white card with the title, a height-capped ScrollView around the content, and the
 * button. The title and content TextViews are kept as fields so setData can refill the same popup.
 * show only displays it when the context is an Activity that is not finishing or destroyed and the
 * popup is not already showing, and it retries through decor.post until the window has a token.
 * Outside touches are turned off, so the button is the way the card is closed.
 */
package com.mivorix.mechanism.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Full-screen notice popup: a dimmed backdrop with a card holding the notice title, its content
 * (scrollable) and a "我知道了" button that dismisses it. setData fills it, show puts it in the
 * middle of the activity window. Callers chain several notices from their dismiss listener.
 */
public class NoticePopupWindow extends PopupWindow {

    private final Context mContext;
    private final TextView mTitle;
    private final TextView mContent;

    public NoticePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout backdrop = new FrameLayout(context);
        // The backdrop fills the whole popup and dims the screen behind the card.
        backdrop.setBackgroundColor(0x80000000);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        card.setBackground(bg);
        // Marks the card clickable so touches on it are consumed by the card itself.
        card.setClickable(true);
        // Fixed 290 dp width, centred in the backdrop, with height following the content.
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
                (int) (290 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        backdrop.addView(card, cardLp);

        mTitle = new TextView(context);
        mTitle.setTextSize(17);
        mTitle.setTextColor(0xFF333333);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.getPaint().setFakeBoldText(true);
        card.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Replaces the parent's height spec with an AT_MOST cap of 320 dp, so short text
                // wraps tightly and long text scrolls; at density 3 the cap is 960 px.
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (320 * density), View.MeasureSpec.AT_MOST));
            }
        };
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollLp.topMargin = (int) (12 * density);
        card.addView(scroll, scrollLp);
        mContent = new TextView(context);
        mContent.setTextSize(14);
        mContent.setTextColor(0xFF666666);
        // Adds 4 dp between lines on top of the normal line height.
        mContent.setLineSpacing(4 * density, 1f);

        scroll.addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(context);
        confirm.setText("我知道了");
        confirm.setTextSize(15);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        GradientDrawable confirmBg = new GradientDrawable();
        confirmBg.setColor(0xFFF65F46);
        confirmBg.setCornerRadius(20 * density);
        confirm.setBackground(confirmBg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmLp.topMargin = (int) (20 * density);
        card.addView(confirm, confirmLp);

        setContentView(backdrop);
        // MATCH_PARENT in both directions makes the backdrop cover the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // A transparent drawable leaves the backdrop colour as the only tint around the card.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(String title, String content) {
        mTitle.setText(title);
        mContent.setText(content);
    }

    /** Shows the popup over the activity; before the window is attached it waits for it. */
    public void show() {
        // Calling show twice while the popup is up does nothing.
        if (!(mContext instanceof Activity) || isShowing()) {
            return;
        }
        Activity activity = (Activity) mContext;
        // No window is shown for an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        // Before the decor view is attached it has no window token; the posted runnable calls show
        // again, which repeats every check above.
        if (decor.getWindowToken() == null) {
            decor.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        // Centred on the decor view; with MATCH_PARENT size the popup covers the activity window.
        showAtLocation(decor, Gravity.CENTER, 0, 0);
    }
}
