/*
 * Shows a swipeable preview of homework score images, one page per path in the comma-separated
 * score string of the HomeWorkDetails extra. initView parses that string into previewEntities and
 * sets up the header's right button. loadData then inflates a page for each entry and installs the
 * ViewPager starting at the "position" extra, so it depends on initView having run first. The
 * right button opens HomeworkCorrectingActivity with the same extras under request 1001. An OK
 * result from it is passed back to this screen's caller and this screen closes.
 */
package com.mivorix.mechanism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.activity.teacher.HomeworkCorrectingActivity;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.HomeWorkDetails;
import com.mivorix.mechanism.entity.PreViewEntity;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.PaletteDoodleZoomHomeworkView;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreviewHomeworkActivity extends BaseActivity {


    @BindView(R.id.preview_pager)
    ViewPager previewPager;
    @BindView(R.id.preview_homework_index)
    TextView previewHomeworkIndex;

    /**
     * Holds one inflated page per entry of previewEntities, in the same order, so index i in the
     * pager shows path i.
     */
    private List<View> pageViews;
    private BaseViewPagerAdapter pagerAdapter;
    private List<PreViewEntity> previewEntities;
    /**
     * Starts from the "position" extra, and onPageSelected keeps it in step with the page on
     * screen.
     */
    private int currentPosition = 0;
    private HomeWorkDetails homeworkDetail;
    /**
     * The intent extras are kept whole so they can be forwarded unchanged to
     * HomeworkCorrectingActivity.
     */
    private Bundle arguments;

    @Override
    protected int layoutResID() {
        return 2131492962;
    }

    @Override
    public void bindEvent() {
        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the one onActivityResult checks for before closing this
                // screen.
                launcherResult(1001, mActivity, HomeworkCorrectingActivity.class, arguments);
            }
        });
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755506));
        //初始化数据
        arguments = getIntent().getExtras();
        previewEntities = new ArrayList<>();
        // With no "position" extra, the pager opens on the first page.
        currentPosition = arguments.getInt("position", 0);
        homeworkDetail = (HomeWorkDetails) arguments.getSerializable("homeworkDetail");
        //乐谱显示是用逗号分隔的，有逗号在就认为是多张乐谱
        if (homeworkDetail != null && !StringUtils.isEmpty(homeworkDetail.getMusic_score())) {
            // split drops trailing empty strings, so "a,b," gives two paths while "a,,b" gives
            // three, the middle one being empty.
            List<String> list = Arrays.asList(homeworkDetail.getMusic_score().split(","));
            for (int i = 0; i < list.size(); i++) {
                PreViewEntity entity = new PreViewEntity();
                entity.setPath(list.get(i));
                previewEntities.add(entity);
            }
        }
        //右侧点击进入新的界面批改作业
        viewHead.setRightTextResource2(getString(2131755240));
        viewHead.setRightBackgroundResource(2131230840);
        viewHead.setRightTextColor2(R.color.white);
        viewHead.setRightTextSize2(10);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {
        //加载内容
        loadImages(previewEntities);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code have to match; any other result leaves this
        // preview open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Passes the correction's OK result on to whoever opened this preview.
            setResult(RESULT_OK);
            finishActivity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void loadImages(List<PreViewEntity> imgList) {
        pageViews = new ArrayList<>();
        //创建界面
        for (int i = 0; i < imgList.size(); i++) {
            // Inflated with no parent because the pager adapter attaches each page itself.
            View view = LayoutInflater.from(mContext).inflate(2131493137, null);
            PaletteDoodleZoomHomeworkView image = (PaletteDoodleZoomHomeworkView) view.findViewById(R.id.image);
            // Each image load is started as its page is built, so every page's load begins before
            // the pager is set up.
            ImageLoaderUtil.getInstance().loadNormalScaleImageView(mContext, imgList.get(i).getPath(), image);
            pageViews.add(view);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new BaseViewPagerAdapter(pageViews, 1);
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(currentPosition);
        // The label is 1-based; for example, position 0 of 3 pages shows "1/3".
        // previewEntities.size() matches the adapter count because one page was built per entry.
        previewHomeworkIndex.setText((currentPosition + 1) + "/" + previewEntities.size());
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Recomputed from the pager and adapter on each selection, so the label follows
                // swipes.
                previewHomeworkIndex.setText((previewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
