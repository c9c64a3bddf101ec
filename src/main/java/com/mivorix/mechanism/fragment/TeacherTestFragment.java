/*
 * Shows a tab strip above a pager and switches the status and navigation bars to translucent each
 * time the fragment becomes visible, on the first showing and on later ones alike.
 */
package com.mivorix.mechanism.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TeacherTestFragment extends BaseFragment {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {
        // Runs on the first showing; onUserVisible repeats it for later showings.
        setNavigationBarStatusBarTranslucent(true);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {
        setNavigationBarStatusBarTranslucent(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_test;
    }

    @Override
    protected void setData() {
        // The three tab labels are added in list order before the strip is linked to the pager.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待支付");
        list.add("已完成");
        for (int x = 0; x < list.size(); x++) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(list.get(x));
            mTabLayout.addTab(tab);
        }
        // setupWithViewPager ties the tab strip to the pager so the selected tab and the visible
        // page follow each other.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
