/*
 * Shows a step-by-step guide over a classroom screen. For each step, the background image changes
 * level and a next button and a cancel label move to that step's spot. Positions are given in
 * units of a 750x1334 base image, and positionGuidance scales them to the screen. Each tap on next
 * shows the step held in mStep and advances it; after step 9 the guide closes as if back were
 * pressed. Closing sets RESULT_OK and, when the intent carried extras, opens
 * StudentVideoClassActivity with them.
 */
package com.mivorix.mechanism.activity.student;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 课堂引导页
 */
public class StudentClassGuidanceActivity extends BaseActivity {

    @BindView(R.id.guidanceImgBg)
    ImageView guidanceImgBg;
    @BindView(R.id.guidance_img_next)
    ImageView guidanceImgNext;
    @BindView(R.id.guidance_cancel)
    TextView guidanceCancel;

    /**
     * The next step to display. It starts at 1 and is one past the step last shown.
     */
    private int mStep = 1;//提示步骤

    private Bundle mExtras;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        //状态栏透明
        ImmersionBar.with(this).
                transparentStatusBar().
                init();

        // Records in the onceProperty store that this guide has been entered, before the first
        // step is shown.
        SPUtils.getInstance("onceProperty").put("inStudentClassVideo", true);

        // The extras are kept so they can be passed on to the video class screen when the guide
        // closes.
        mExtras = getIntent().getExtras();
        showStep(mStep);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int layoutResID() {
        return 2131492968;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        StudentClassGuidanceActivity.this.setResult(RESULT_OK);
        super.onBackPressed();
        // Without extras the guide just closes; with extras the video class screen starts with the
        // same bundle.
        if (mExtras != null) {
            launcher(StudentClassGuidanceActivity.this, StudentVideoClassActivity.class, mExtras);
        }
        LogUtil.d("打印返回事件", "back");
    }

    @OnClick({R.id.guidance_img_next, R.id.guidance_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guidance_img_next:
                showStep(mStep);
                break;
            case R.id.guidance_cancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /***
     *  提示文字步骤
     */
    private void showStep(int step) {
        // Past step 9 the counter resets to 1 and the guide closes. initView shows step 1, so the
        // ninth tap on next asks for step 10 and ends the guide.
        if (9 < step) {
            mStep = 1;
            onBackPressed();
            return;
        }

        // Default spot (319, 333) in base-image units. It is used for steps 1 and 2, which have no
        // position of their own.
        float imgNextX = 319f;
        float imgNextY = 333f;

        switch (step) {
            case 1:
                break;

            case 3:
                imgNextX = 361f;
                imgNextY = 1017f;
                break;

            case 4:
                imgNextX = 361f;
                imgNextY = 434f;
                break;

            case 5:
                imgNextX = 361f;
                imgNextY = 669f;
                break;

            case 6:
                imgNextX = 196f;
                imgNextY = 843f;
                break;

            case 7:
                imgNextX = 289f;
                imgNextY = 1146f;
                break;

            case 8:
                imgNextX = 195f;
                imgNextY = 908f;
                break;

            case 9:
                imgNextX = 314f;
                imgNextY = 863f;
                break;
            default:
                break;
        }
        // The next button is always 191x83 base units. setImageLevel(step) selects the background
        // for this step, then mStep moves on by one.
        positionGuidance(imgNextX, imgNextY, 191f, 83f);
        guidanceImgBg.setImageLevel(step);
        mStep = step + 1;
    }

    /***
     *  引导页布局和尺寸
     */
    private void positionGuidance(float marginLeft, float marginTop, float carouselWidth, float carouseHeight) {
        //屏幕宽度
        int screenWidth = SizeUtils.getWidthPixels();
        //屏幕高度
        int screenHeight = SizeUtils.getHeightPixels();

        //底图宽度
        float basemapWidth = 750;
        //底图高度
        float basemapHeight = 1334;

        //宽度边界值
        float excursionX = carouselWidth / 2;

        // Each base value is scaled along its own axis: x and width by screenWidth/750, y and
        // height by screenHeight/1334. On a 1080x1920 screen, step 1 gives a 275x119 button at
        // left 459, top 479.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (carouselWidth / basemapWidth * screenWidth), (int) (carouseHeight / basemapHeight * screenHeight));
        //上边距
        param.topMargin = (int) (marginTop / basemapHeight * screenHeight);
        //左边距
        param.leftMargin = (int) (marginLeft / basemapWidth * screenWidth);
        guidanceImgNext.setLayoutParams(param);

        // The cancel label is half the button's width and 30 base units shorter. Its left edge is
        // a quarter of the button's width in, which centres it under the button. On a 1080x1920
        // screen, step 1 gives a label 137 wide at left 528, top 620.
        RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams((int) (excursionX / basemapWidth * screenWidth), (int) ((carouseHeight - 30) / basemapHeight * screenHeight));
        //左边距  （轮播图左边距 + excursionX - (excursionX/2)） / 底图宽度 * 屏幕宽度
        cancelParam.leftMargin = (int) (((marginLeft + excursionX) - (excursionX / 2)) / basemapWidth * screenWidth);
        //上边距    （轮播图上边距 + 轮播图高 + 15） / 底图高度 * 屏幕高度
        cancelParam.topMargin = (int) ((marginTop + carouseHeight + 15) / basemapHeight * screenHeight);
        guidanceCancel.setLayoutParams(cancelParam);
    }
}
