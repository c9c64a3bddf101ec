package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BasePagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.fragment.teacher.MyStudentChatFragment;
import com.mivorix.mechanism.fragment.teacher.MyStudentListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学生: tab host over the student list and the student chat page. Opened when a notification
 * for several IM messages is tapped (the extras of that intent are passed on unchanged and not
 * read here); it opens on the student list, whose 私信 button starts a chat.
 */
public class MyStudentActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> fragments;
    private List<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads it while setting the content view.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_student;
    }

    @Override
    public void initView() {
        viewHead.setTitle("我的学生");
        mTabLayout = findView(R.id.my_student_tab);
        mViewPager = findView(R.id.my_student_pager);

        tabTitles = new ArrayList<>();
        tabTitles.add("学生列表");
        tabTitles.add("消息");

        // The fragment order must follow tabTitles, because both lists go to the adapter together.
        fragments = new ArrayList<>();
        fragments.add(MyStudentListFragment.newInstance());
        fragments.add(MyStudentChatFragment.newInstance());

        mViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }
}
