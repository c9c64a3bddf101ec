/*
 * Lets the user search the agency's students and pick one. The name, id and hour count of the
 * picked student go back to the caller as an OK result. The two child controls of a row instead
 * open the student's courses or the course arrangement list. initView shows the search prompt,
 * reads the agency id and sends an empty-keyword search. The text watcher then searches on every
 * edit, and searchStudents applies only replies for the current keyword. Refresh and load-more are
 * both off, so the list changes only through searching or the clear icon.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentCourseActivity;
import com.mivorix.mechanism.adapter.InstiSearchUserAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.ChooiceUser;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooiceStudentActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.txt_search)
    EditText mTxtSearch;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.txt_tips)
    TextView mTxtTips;
    @BindView(R.id.no_data)
    LinearLayout mNoData;
    private RelativeLayout footerView;
    /**
     * Set by the watcher before each search; replies whose keyword differs from this field are
     * ignored.
     */
    private String keyword = "";
    private List<ChooiceUser> students;
    private String agencyId;
    private InstiSearchUserAdapter adapter;

    @Override
    protected int layoutResID() {
        // Same layout number as AllStudentActivity, so both screens share one layout.
        return 2131492932;
    }

    @Override
    public void initView() {
        mTitle.setText("学生选择");

        // The prompt variant of the tips shows before any reply, and searchStudents may later
        // replace it.
        showTips(true);
        students = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstiSearchUserAdapter(students);
        mRecyclerView.setAdapter(adapter);

        // With refresh and load-more both off, the list changes only through searching or the
        // clear icon.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        footerView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(2131492988, null);
        adapter.addFooterView(footerView);
        mRecyclerView.setVisibility(View.GONE);
        // The saved agency info must exist and parse, because getId is called on the Gson result
        // with no null check.
        String userInfo = SPUtils.getInstance().getString("agencyInfo");
        AgencyAuthInfo agencyAuthInfo = new Gson().fromJson(userInfo, AgencyAuthInfo.class);
        agencyId = "" + agencyAuthInfo.getId();
        searchStudents(keyword);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is stored before the search so that the reply check matches.
                // Non-empty text shows the list of current rows before the reply arrives. Empty
                // text only hides the clear icon, but still searches with the empty keyword.
                keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    mImgClear.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
                searchStudents(keyword);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyId);
                // Tapping the course control passes the student's name, and tapping the need
                // control passes id, name and student_hour as courseNum. Any other child id builds
                // the bundle but launches nothing.
                switch (view.getId()) {
                    case R.id.txt_course_ids:
                        bundle.putString("name", students.get(position).getUsername());
                        launcher(ChooiceStudentActivity.this, StudentCourseActivity.class, bundle);
                        break;
                    case R.id.txt_need:
                        bundle.putString("userId", "" + students.get(position).getId());
                        bundle.putString("userName", "" + students.get(position).getUsername());
                        bundle.putString("courseNum", students.get(position).getStudent_hour());
                        launcher(ChooiceStudentActivity.this, CourseArrangementListActivity.class, bundle);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body ends the screen with an OK result and three string extras:
                // name, student_id and nums.
                Intent intent = new Intent();
                intent.putExtra("name", students.get(position).getUsername());
                intent.putExtra("student_id", "" + students.get(position).getId());
                intent.putExtra("nums", "" + students.get(position).getStudent_hour());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @OnClick({R.id.back, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_clear:
                // Emptying the box makes the watcher send an empty-keyword search. This branch
                // then clears the rows and shows the prompt, and a later reply with rows for the
                // empty keyword fills the list again.
                mTxtSearch.setText("");
                mImgClear.setVisibility(View.GONE);
                students.clear();
                adapter.notifyDataSetChanged();
                showTips(true);
                break;
        }
    }

    /**
     * True picks the search prompt and false picks the not-found message. Both make the no-data
     * panel visible but leave the list's visibility to the caller.
     */
    private void showTips(boolean isSearch) {
        if (isSearch) {
            mImgTips.setImageResource(2131624143);
            mTxtTips.setText("请输入学生全名或手机号进行查询～");
        } else {
            mImgTips.setImageResource(2131624097);
            mTxtTips.setText("未搜索到该学生～");
        }
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Same request as AllStudentActivity's search, but matching replies are handled with this
     * screen's tips.
     */
    private void searchStudents(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("store_id", agencyId);//学校id
        map.put("identity", "1");//1 学生
        map.put("keyword", keyword);
        HttpRequest.getInstance()
                .get("https://store.institution.example/api/v2/relation/search", map,
                        new JsonCallback<List<ChooiceUser>>(this, true) {
                            @Override
                            public void onResponse(List<ChooiceUser> chooiceUsers, int id) {
                                super.onResponse(chooiceUsers, id);
                                // A reply for a keyword that is no longer current is ignored.
                                if (!keyword.equals(ChooiceStudentActivity.this.keyword)) {
                                    return;
                                }
                                // An empty result shows the not found message, or the search
                                // prompt for an empty keyword, and keeps the previous rows.
                                if (chooiceUsers.size() == 0) {//没有数据,显示无数据界面
                                    // An empty keyword passes true to showTips, so an empty result
                                    // for the empty keyword shows the prompt rather than the
                                    // not-found message.
                                    showTips(TextUtils.isEmpty(keyword));
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    // Clearing and refilling in place keeps the adapter on the
                                    // same list object.
                                    if (students.size() != 0) {
                                        students.clear();
                                    }
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    for (int i = 0; i < chooiceUsers.size(); i++) {
                                        // Every row is tagged with item type 1 here, while
                                        // AllStudentActivity uses 3 for the same adapter class.
                                        chooiceUsers.get(i).setItemType(1);
                                    }
                                    students.addAll(chooiceUsers);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
    }
}
