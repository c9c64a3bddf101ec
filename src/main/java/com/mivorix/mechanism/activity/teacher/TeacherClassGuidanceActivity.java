/*
 * Runs a 14-step overlay guide. Each tap on the next image draws the current step: it sets the
 * background image's level and moves the next image and cancel label to positions given in a 750
 * by 1334 design space scaled to the screen. Going past the last step or tapping cancel goes
 * through onBackPressed. That sets RESULT_OK, closes the guide and, when launch extras exist,
 * opens the video class screen with them. initView writes a flag to the onceProperty store as soon
 * as the guide opens.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;

public class TeacherClassGuidanceActivity extends BaseActivity {
    @BindView(2131296968)
    TextView guidanceCancel;
    @BindView(2131296969)
    ImageView guidanceImgBg;
    @BindView(2131296970)
    ImageView guidanceImgNext;
    /**
     * The next step to draw. showGuidanceStep increments it after drawing, so it stays one ahead
     * of the step on screen.
     */
    private int step = 1;
    private Bundle bundle;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().init();
        SPUtils.getInstance("onceProperty").put("inStudentClassVideo", true);
        bundle = getIntent().getExtras();
        showGuidanceStep(step);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 显示引导步骤，超过最后一步时退出
     */
    private void showGuidanceStep(int step) {
        // Reached with 15 after step 14: step resets to 1 and the screen closes.
        if (step > 14) {
            this.step = 1;
            onBackPressed();
            return;
        }
        float marginTop;
        // Steps 2 and 3 keep this left of 450 and set only a top of 333. Step 1 and any unlisted
        // value fall to the default case.
        float marginLeft = 450;
        switch (step) {
            case 5:
                marginTop = 466;
                marginLeft = 361;
                break;
            case 6:
                marginTop = 446;
                marginLeft = 361;
                break;
            case 7:
                marginTop = 669;
                marginLeft = 361;
                break;
            case 8:
                marginTop = 843;
                marginLeft = 196;
                break;
            case 9:
                marginTop = 1130;
                marginLeft = 289;
                break;
            case 10:
                marginTop = 906;
                marginLeft = 195;
                break;
            case 11:
                marginTop = 824;
                marginLeft = 283;
                break;
            case 12:
                marginTop = 856;
                marginLeft = 427;
                break;
            case 13:
                marginTop = 859;
                marginLeft = 408;
                break;
            case 14:
                marginTop = 796;
                marginLeft = 270;
                break;
            default:
                marginTop = 333;
                marginLeft = 319;
                break;
            case 4:
                marginTop = 1058;
                marginLeft = 361;
                break;
            case 3:
                marginTop = 333;
                break;
            case 2:
                marginTop = 333;
                break;
        }
        guidanceImgBg.setImageLevel(step);
        // 191 by 83 is the next image's size, in the same design units as the margins.
        layoutGuidanceViews(marginLeft, marginTop, 191, 83);
        this.step++;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the super call finishes the activity, so the caller receives
        // it.
        TeacherClassGuidanceActivity.this.setResult(RESULT_OK);
        super.onBackPressed();
        // Without launch extras the guide just closes.
        if (bundle!=null){
            launcher(TeacherClassGuidanceActivity.this, TeacherVideoClassActivity.class,bundle);
        }
        LogUtil.d("打印返回事件", "back");
    }

    @Override
    protected int layoutResID() {
        return 2131492972;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({2131296970, 2131296968})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296970:
                showGuidanceStep(step);
                break;
            case 2131296968:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 设置引导图片位置
     */
    private void layoutGuidanceViews(float marginLeft, float marginTop, float width, float height) {
        int screenW = SizeUtils.getWidthPixels();
        int screenH = SizeUtils.getHeightPixels();
        // halfWidth is used to centre the cancel label, which is half as wide as the next image.
        float halfWidth = width / 2;
        // Each axis is scaled separately: x by screen width over 750, y by screen height over
        // 1334. On a 1080-pixel-wide screen the 191-unit width becomes (int)(191 / 750 * 1080) =
        // 275 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width / 750 * screenW),
                (int) (height / 1334 * screenH));
        layoutParams.topMargin = (int) (marginTop / 1334 * screenH);
        layoutParams.leftMargin = (int) (marginLeft / 750 * screenW);
        guidanceImgNext.setLayoutParams(layoutParams);
        // The label is 30 units shorter than the image and sits 15 units below it. Its left edge
        // puts its centre under the image's centre: with margin 450 the left is 450 + 95.5 - 47.75
        // = 497.75 units, and the centre is 545.5, the same as the image's.
        layoutParams = new RelativeLayout.LayoutParams((int) ((width / 2) / 750 * screenW),
                (int) ((height - 30) / 1334 * screenH));
        layoutParams.leftMargin = (int) ((marginLeft + (width / 2) - halfWidth / 2) / 750 * screenW);
        layoutParams.topMargin = (int) ((marginTop + height + 15) / 1334 * screenH);
        guidanceCancel.setLayoutParams(layoutParams);
    }


}
