package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images in the "images" extra (ArrayList<String> of URLs or local
 * paths), opened at the "position" extra (default 0) with a "current/total" index on top. Tapping
 * an image or the back arrow closes it. Callers also pass "source", "type" and "id"; the preview
 * shows every source the same way, so they change nothing here.
 */
public class PreviewImageActivity extends BaseActivity {

    private ViewPager mPager;
    private ImageView mBack;
    private TextView mIndex;

    private List<String> images;
    private int position;

    @Override
    protected int layoutResID() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initView() {
        mPager = findView(R.id.preview_image_pager);
        mBack = findView(R.id.preview_image_back);
        mIndex = findView(R.id.preview_image_index);

        Bundle extras = getIntent().getExtras();
        images = extras == null ? null : extras.getStringArrayList("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        position = extras == null ? 0 : extras.getInt("position", 0);
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                showIndex();
            }
        });
    }

    @Override
    public void loadData() {
        // Nothing to show: close instead of an empty black screen.
        if (images.isEmpty()) {
            finishActivity();
            return;
        }
        List<View> pages = new ArrayList<>();
        for (String image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            Glide.with(this).load(image).into(imageView);
            pages.add(imageView);
        }
        mPager.setAdapter(new BaseViewPagerAdapter(pages, 0));
        mPager.setCurrentItem(position);
        showIndex();
    }

    /**
     * 1-based: position 0 of 5 images shows "1/5".
     */
    private void showIndex() {
        mIndex.setText((position + 1) + "/" + images.size());
    }
}
