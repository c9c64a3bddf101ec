/*
 * Shows one class note: initView reads a serialized CourseNote.DataBean from the launching
 * intent's extras. It fills the header with the lesson date, weekday and time span, the other
 * party's name and picture, and the category. It then hosts two fragments in a pager linked to a
 * tab strip. All setup happens in initView; loadData, initEventData and bindEvent are empty, and
 * the back control only closes the screen. The note and the ids taken from it stay in public
 * fields once initView has run.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BasePagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.fragment.ClassroomEvaluationFragment;
import com.mivorix.mechanism.fragment.ClassroomReviewFragment;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.ArrayList;
import java.util.List;

public class InstitutionClassNoteDetailsActivity extends BaseActivity {
    @BindView(R.id.class_category)
    TextView    classCategory;
    @BindView(R.id.class_money)
    TextView    classMoney;
    @BindView(R.id.class_name)
    TextView    className;
    @BindView(R.id.class_notes_img)
    CircleImageView    classNotesImg;
    @BindView(R.id.class_notes_relative)
    RelativeLayout    classNotesRelative;
    @BindView(R.id.class_time)
    TextView    classTime;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private BasePagerAdapter pagerAdapter;
    private ClassroomEvaluationFragment evaluationFragment;
    private ClassroomReviewFragment reviewFragment;
    /**
     * Set in initView from the "note" extra and null until then; the three id fields below are
     * derived from it in the same pass.
     */
    public CourseNote.DataBean note;
    public String noteId;
    public String storeId;
    public String mCourseId;

    private List<String> ratings =new ArrayList<>();


    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Binds the status bar to the top_view placeholder and keeps its text light rather than
        // dark.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .statusBarDarkFont(false)
                .init();
        ratings.add("继续努力");
        ratings.add("一般");
        ratings.add("不错");
        ratings.add("很棒");
        ratings.add("非常棒");
        // Precondition: the intent must carry extras holding a serializable CourseNote.DataBean
        // under "note", because the following lines use both without any check.
        Bundle bundle = getIntent().getExtras();
        note = (CourseNote.DataBean) bundle.getSerializable("note");
        mCourseId = note.getCourseid();
        noteId=note.getId();
        storeId=note.getStoreid()+"";
        String coursestarttime = note.getCoursestarttime();
        String courseendtime = note.getCourseendtime();
        // Both timestamps must be at least 16 characters long. Characters 0–9 are taken as a
        // yyyy-MM-dd date, which is also parsed for the weekday, and characters 11–15 as HH:mm. So
        // values shaped like yyyy-MM-dd HH:mm:ss give the date, then its weekday, then a span such
        // as 09:00-10:30.
        String substring = coursestarttime.substring(0, 10);
        String weekend = TimeUtils.getWeekend(substring, "yyyy-MM-dd");
        String substring1 = coursestarttime.substring(11, 16);
        String substring2 = courseendtime.substring(11, 16);
        classTime.setText(substring+" "+weekend+ " " + substring1 + "-" + substring2);
        // User type 1 sees the student's name and picture, and every other type sees the
        // teacher's; the chosen side's object must be non-null.
        if (AuthPreferences.getKeyUserType()==1){
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(this,note.getStudent().getImage(),classNotesImg);
            className.setText(note.getStudent().getUsername());
        }else{
            className.setText(note.getTeacher().getUsername());
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(this,note.getTeacher().getImage(),classNotesImg);
        }
        classCategory.setText(note.getC_name());
        tabTitles = new ArrayList<>();
        tabTitles.add("课堂点评");
        tabTitles.add("课堂回顾");

        // setupWithViewPager below repopulates the strip from the pager adapter, so these
        // hand-made tabs are replaced once it runs.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab= mTabLayout.newTab().setText(tabTitles.get(i));
            mTabLayout.addTab(tab);
        }

        fragments = new ArrayList<>();
        evaluationFragment = new ClassroomEvaluationFragment();
        reviewFragment = new ClassroomReviewFragment();

        // Fragments and titles are added in the same order, evaluation then review, and both lists
        // go to the adapter together.
        fragments.add(evaluationFragment);
        fragments.add(reviewFragment);

        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        //设置预加载的界面数量
        mViewPager.setOffscreenPageLimit(fragments.size());

        // Both pages stay alive because the offscreen limit above equals the fragment count of
        // two. Linking the tabs afterwards makes tab taps and pager position follow each other.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);//初始化显示第一个页面


    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_class_note_details;
    }

    /**
     * Only the back control is routed here, and it closes the screen through the base class's
     * finishActivity.
     */
    @OnClick({ R.id.txt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finishActivity();
                break;

        }
    }

}
