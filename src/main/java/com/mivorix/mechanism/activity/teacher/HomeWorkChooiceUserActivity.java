/*
 * Lets the user pick students from a list loaded from the server and returns the picks to the
 * caller. initView reads the previously chosen students from the "student" extra and starts the
 * request. onResponse fills allStudents, which the adapter shows, and flags and collects the
 * students whose id matches a previous pick. Item clicks toggle each bean's select flag and keep
 * selectedStudents in step, and the right-hand confirm button returns selectedStudents under
 * "student" with RESULT_OK.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.HomeWorkStudentAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeWorkChooiceUserActivity extends BaseActivity {

    @BindView(2131297065)
    ImageView mImgTips;
    @BindView(2131298106)
    TextView mTxtTips;
    @BindView(2131297450)
    LinearLayout mNoData;
    @BindView(2131297612)
    RecyclerView mCommonRecycler;
    @BindView(2131297622)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;

    private HomeWorkStudentAdapter studentAdapter;
    /**
     * The adapter shows this exact list, so rows appear by appending to it and notifying the
     * adapter. selectedStudents holds the same bean objects, not copies.
     */
    private List<StudentMessage.StudentBean> allStudents;
    private List<StudentMessage.StudentBean> selectedStudents;
    private List<StudentMessage.StudentBean> preselectedStudents;


    /**
     * Read only in onResponse, to choose between the empty-state panel and the no-more-data toast
     * when a response is empty.
     */
    private int pageIndex = 1;

    @Override
    protected int layoutResID() {
        return 2131493071;
    }

    @Override
    public void initView() {
        mTitle.setText("选择学生");

        mRight.setTextSize(10);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("确定");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);

        selectedStudents = new ArrayList<>();
        //学生
        allStudents = new ArrayList<>();
        preselectedStudents = new ArrayList<>();

        mCommonRecycler.setLayoutManager(new LinearLayoutManager(this));
        studentAdapter = new HomeWorkStudentAdapter(allStudents);
        mCommonRecycler.setAdapter(studentAdapter);

        // Callers must put a list, possibly empty, under "student": a missing extra leaves this
        // null, and onResponse calls size() on it. It is read before loadStudents so the matching
        // in onResponse sees the previous picks.
        preselectedStudents = (List<StudentMessage.StudentBean>) getIntent().getExtras().getSerializable("student");
        loadStudents();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        studentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped row. Deselecting clears the flag and removes entries with the
                // same id from selectedStudents; selecting sets the flag and appends the bean.
                // Only that row is redrawn.
                String stuId = allStudents.get(position).getId();
                if (allStudents.get(position).isSelect()) {
                    allStudents.get(position).setSelect(false);
                    for (int i = 0; i < selectedStudents.size(); i++) {
                        if (selectedStudents.get(i).getId().equals(stuId)) {
                            selectedStudents.remove(i);
                        }
                    }
                } else {
                    allStudents.get(position).setSelect(true);
                    selectedStudents.add(allStudents.get(position));
                }
                studentAdapter.notifyItemChanged(position);
            }
        });

    }

    @Override
    public void initEventData() {

    }

    @OnClick({2131298095, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This control finishes without setting a result, so the caller receives
            // RESULT_CANCELED.
            case 2131298095:
                finish();
                break;
            case R.id.right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because selectedStudents is an ArrayList. Beans appear in the
                // order they were selected, with preselected ones first, in list order.
                bundle.putSerializable("student", (Serializable) selectedStudents);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
    }

    private void loadStudents() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        HttpRequest.getInstance().post("https://store.example/api/v1/student/index", params, new JsonCallback<List<StudentMessage>>(this, false) {
            @Override
            public void onResponse(List<StudentMessage> list, int msg) {
                super.onResponse(list, msg);
                if (list.size() == 0) {
                    if (pageIndex == 1) {
                        mCommonRecycler.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mTxtTips.setText("快去添加学生吧");
                    } else {
                        mCommonRecycler.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        ToastUtils.showShort(HomeWorkChooiceUserActivity.this, "暂无更多数据加载");
                    }
                } else {
                    // Unwraps each StudentMessage to its student bean and sets item type 1 on it,
                    // then appends the batch to allStudents.
                    List<StudentMessage.StudentBean> data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getStudent().setItemType(1);
                        data.add(list.get(i).getStudent());

                    }
                    allStudents.addAll(data);
                    // Matches by id. With allStudents [A, B, C] and preselected [B], B is flagged
                    // and added to selectedStudents. A preselected id listed twice adds the same
                    // bean twice, and preselected ids missing from the response are left out of
                    // the result.
                    if (preselectedStudents.size() != 0) {
                        for (int j = 0; j < allStudents.size(); j++) {
                            for (int k = 0; k < preselectedStudents.size(); k++) {
                                if (preselectedStudents.get(k).getId().equals(allStudents.get(j).getId())) {
                                    allStudents.get(j).setSelect(true);
                                    selectedStudents.add(allStudents.get(j));
                                }
                            }
                        }
                    }
                    // A full refresh is used because both the new rows and the select flags have
                    // changed.
                    studentAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
