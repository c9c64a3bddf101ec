/*
 * Lets an institution user search its teachers and pick one, then either hands the pick back to
 * the calling screen or replaces a course's teacher on the server. initView reads the stored
 * institution record to get storeId, sets up the list and starts a search with an empty keyword.
 * bindEvent reruns the search on each non-empty edit of the search box and records a tapped row in
 * the teacherName, teacherId and teacherImage fields. searchTeachers applies only the reply whose
 * keyword still matches the keyword field. The confirm button then sets the activity result or
 * calls replaceTeacher, depending on whether the launching intent carried a source extra.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.mivorix.mechanism.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.adapter.InstiSearchUserAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.ChooiceUser;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.dialog.CourseTimeConflictDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooiceTeacherActivity extends BaseActivity {

    // 标题
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;

    // 搜索框
    @BindView(R.id.txt_search)
    EditText mTxtSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;

    // 老师列表
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Rows change by editing users in place and then calling notifyDataSetChanged on this adapter.
     */
    private InstiSearchUserAdapter adapter;
    /**
     * Current rows; the positions that item clicks report index into this list.
     */
    private List<ChooiceUser> users;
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
     * Keyword of the latest search started; a reply sent for any other keyword is discarded. It
     * starts as an empty string, which is what the first search sends.
     */
    private String keyword = "";
    /**
     * Institution id as text, taken from the stored record in initView and sent with both
     * requests.
     */
    private String storeId;

    /**
     * When empty or absent, confirming returns the choice to the caller; otherwise confirming
     * calls replaceTeacher.
     */
    private String source;
    private String mCourseId;
    /**
     * Selected teacher, set by a row tap and cleared by every accepted search reply; confirming
     * needs both name and id to be non-empty.
     */
    private String teacherName;
    private String teacherId;
    private String teacherImage;

    @Override
    protected int layoutResID() {
        return 2131492932;
    }

    @Override
    public void initView() {
        mTitle.setText("老师选择");
        // The title bar's right view is restyled into a small 50 by 20 dp white-on-background
        // confirm button, centred vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(50);
        layoutParams.height = SizeUtils.dp2px(20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(layoutParams);
        mRight.setTextSize(10);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("确定");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);

        mTxtSearch.setHint("请输入老师姓名");

        // Refresh and load-more are both off, so the list only changes through searchTeachers.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        showTips(true);

        users = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstiSearchUserAdapter(users);
        mRecyclerView.setAdapter(adapter);
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(2131492988, null);
        adapter.addFooterView(footerView);
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
        // 读取本地保存的机构信息，取出机构 id
        String agencyInfo = SPUtils.getInstance().getString("agencyInfo");
        // Only the record's id is kept; prepending "" turns it into a String whatever its type.
        storeId = "" + new Gson().fromJson(agencyInfo, AgencyAuthInfo.class).getId();

        // The search starts before source and courseId are read below, which does not matter
        // because searchTeachers uses neither.
        searchTeachers(keyword);

        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            mCourseId = intent.getStringExtra("courseId");
        }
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
                // An empty box only hides the clear icon and does not search, so the last results
                // stay until the clear icon is tapped.
                if (!TextUtils.isEmpty(s.toString())) {
                    imgClear.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    // Each edit sends a request. For example, typing "Li" then "Lin" sends two; if
                    // the "Li" reply arrives last it is dropped, because keyword is "Lin" by then.
                    searchTeachers(keyword);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The choice is kept in fields by list position. It is reset when a new search
                // replaces the list, so a teacher must be tapped again before confirming.
                teacherName = users.get(position).getUsername();
                // Adding "" converts the id, whatever its type, to a String for the intent extras
                // and request parameters.
                teacherId = users.get(position).getId() + "";
                teacherImage = users.get(position).getUser_image() + "";
                ChooiceTeacherActivity.this.adapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.imgv_back, R.id.img_clear, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                finish();
                break;
            case R.id.img_clear:
                // Setting empty text reaches afterTextChanged, which does not search on empty
                // input, so the empty-keyword search is started explicitly below.
                mTxtSearch.setText("");
                keyword = "";
                imgClear.setVisibility(View.GONE);
                searchTeachers(keyword);
                break;
            case R.id.right:
                if (!TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(teacherId)) {
                    // No source means a plain pick: the choice goes back as the activity result.
                    // With a source, the server is asked to swap the teacher first.
                    if (TextUtils.isEmpty(source)) {
                        Intent intent = new Intent();
                        intent.putExtra("name", teacherName);
                        intent.putExtra("teacher_id", teacherId);
                        intent.putExtra("teacher_image", teacherImage);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        replaceTeacher();
                    }
                } else {
                    ToastUtils.showShort(this, "请选择老师");
                }
                break;
        }
    }

    /**
     * isFirst true shows the initial prompt and false the not-found message; both cases use the
     * same image and make the no-data panel visible without hiding the list.
     */
    private void showTips(boolean isFirst) {
        if (isFirst) {
            mImgTips.setImageResource(2131624096);
            mTxtTips.setText("请输入老师全名或手机号进行查询～");
        } else {
            mImgTips.setImageResource(2131624096);
            mTxtTips.setText("未搜索到该老师～");
        }
        mNoData.setVisibility(View.VISIBLE);
    }

    private void searchTeachers(String search) {
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", storeId);
        params.put("identity", "2");
        params.put("keyword", search);

        HttpRequest.getInstance().get("https://service.example/api/v2/relation/search", params, new JsonCallback<List<ChooiceUser>>(this, true) {
            @Override
            public void onResponse(List<ChooiceUser> data, int code) {
                super.onResponse(data, code);
                // A reply for a keyword that is no longer current is ignored.
                if (!search.equals(keyword)) {
                    return;
                }
                teacherName = null;
                teacherId = null;
                teacherImage = null;
                // -1 is passed as the selected position, in step with the cleared fields above.
                adapter.setSelectedPosition(-1);
                // An empty result clears the previous rows and shows the not-found tip panel.
                if (data.size() == 0) {
                    users.clear();
                    adapter.notifyDataSetChanged();
                    showTips(false);
                } else {
                    // Old rows are removed first so the new results replace them rather than
                    // append.
                    if (users.size() != 0) {
                        users.clear();
                    }
                    // Shows the list and hides the panel, undoing showTips(false) from an earlier
                    // empty reply.
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    for (int i = 0; i < data.size(); i++) {
                        // Each row is tagged with item type 2 before it is added.
                        data.get(i).setItemType(2);
                    }
                    users.addAll(data);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 更换老师
     */
    private void replaceTeacher() {
        HashMap<String, String> params = new HashMap<>();
        // These keys are courseid and storeid with no underscore, unlike store_id in
        // searchTeachers.
        params.put("courseid", mCourseId);
        params.put("storeid", storeId);
        params.put("teacher_id", teacherId);
        HttpRequest.getInstance().post("https://service.example/api/v2/membercourse/replaceTeacher", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String data, int code) {
                super.onResponse(data, code);
                // A body of exactly "[]" means the replacement went through. On success the result
                // is set and the screen is closed.
                if (data.equals("[]")) {
                    ToastUtils.showShort(ChooiceTeacherActivity.this, "更换成功");
                    Intent intent = new Intent();
                    intent.putExtra("name", teacherName);
                    intent.putExtra("teacher_id", teacherId);
                    intent.putExtra("teacher_image", teacherImage);
                    setResult(RESULT_OK, intent);
                    finishLoadingDialog();
                    finish();
                } else {
                    // Any other body is read as a JSON object holding "student" and "teacher"
                    // string arrays, shown in a conflict dialog; the screen stays open and no
                    // result is set. If the body is not such an object, the JSONException is
                    // printed and nothing is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray student = jsonObject.getJSONArray("student");
                        JSONArray teacher = jsonObject.getJSONArray("teacher");

                        // Gson turns each array's text form into a List<String>.
                        List<String> studentConflicts = new Gson().fromJson(student.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        List<String> teacherConflicts = new Gson().fromJson(teacher.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        new CourseTimeConflictDialog(ChooiceTeacherActivity.this, studentConflicts, teacherConflicts).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
