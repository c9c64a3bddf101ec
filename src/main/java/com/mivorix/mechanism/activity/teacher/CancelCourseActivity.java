/*
 * Lets the user pick a reason for cancelling a course and posts it to the server. initView reads
 * the tip text, course id and reason labels from the intent extras and appends one free-text
 * option at the end. bindEvent wires a 100-character counter to the text box and row taps that
 * store the chosen label in selectedReason, showing the text area only for that last option. On
 * submit, onViewClicked validates the choice and submitCancel posts the form fields; a non-empty
 * response opens the course details screen with the response added to the same extras, then closes
 * this one.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.CancelCourseReasonAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.OnItemClickListener;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CancelCourseActivity extends BaseActivity {
    @BindView(R.id.clean_course_text)
    TextView cleanCourseText;
    @BindView(R.id.rebook_check)
    ImageView rebookCheck;
    @BindView(R.id.emergency_select)
    ImageView emergencySelect;
    @BindView(R.id.rests_check)
    ImageView restsCheck;
    @BindView(R.id.clean_course_input_reason)
    EditText cleanCourseInputReason;
    @BindView(R.id.clean_course_submit)
    Button cleanCourseSubmit;
    @BindView(R.id.m_txtNums)
    TextView mTxtNums;
    @BindView(R.id.clean_course_is_view)
    RelativeLayout cleanCourseIsView;
    @BindView(R.id.m_tips)
    TextView mTips;
    @BindView(R.id.m_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Labels shown by the adapter; onItemClick reads the tapped position from this list.
     */
    private List<String> reasons;
    private CancelCourseReasonAdapter reasonAdapter;
    /**
     * Kept from the launching intent and reused on success as the bundle passed to the details
     * screen.
     */
    private Bundle extras;
    /**
     * Stays null when the intent carries no extras, and is then sent as a null courseid value.
     */
    private String mCourseId;
    /**
     * Null until a row is tapped, which the submit check rejects.
     */
    private String selectedReason;

    @Override
    protected int layoutResID() {
        return R.layout.activity_calcel_course;
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.cancel_course_type1));
        // The free-text area starts hidden and only appears once the appended option is tapped.
        cleanCourseIsView.setVisibility(View.GONE);
        extras = getIntent().getExtras();
        reasons = new ArrayList<>();
        if (extras != null) {
            String tip = extras.getString("time");
            mCourseId = extras.getString("courseId");
            mTips.setText(tip);
            // The appended label always follows the passed reasons, so it is the last position:
            // cause ["A","B"] gives the list ["A","B","其他"] with positions 0 to 2.
            reasons.addAll(extras.getStringArrayList("cause"));
            reasons.add("其他");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new CancelCourseReasonAdapter(this, reasons);
        mRecyclerView.setAdapter(reasonAdapter);
    }

    @Override
    public void initEventData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void bindEvent() {
        cleanCourseInputReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 105 characters gives count 105, so the text is cut to 100, the
                // counter reads "100/100" and a toast appears; that setText fires this watcher
                // again with 100 characters, which takes the else branch and writes "100/100" once
                // more.
                int count = cleanCourseInputReason.getText().toString().length();
                String result = cleanCourseInputReason.getText().toString();
                if (count > 100) {
                    cleanCourseInputReason.setText(result.substring(0, 100));
                    mTxtNums.setText("100/100");
                    ToastUtils.showShort(CancelCourseActivity.this, "最多输入100个字符哦");
                } else {
                    mTxtNums.setText(count + "/100");
                }
            }
        });
        reasonAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter is told of the selection before the label is looked up from the same
                // position.
                reasonAdapter.setSelectedPosition(position);
                selectedReason = reasons.get(position);
                // Matching is by the literal label text, so a passed reason with that same text
                // would also open the text area.
                if (selectedReason.equals("其他")) {
                    cleanCourseIsView.setVisibility(View.VISIBLE);
                } else {
                    cleanCourseIsView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.clean_course_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_course_submit:
                // TextUtils.isEmpty covers both null, when no row was tapped, and an empty label.
                if (TextUtils.isEmpty(selectedReason)) {
                    ToastUtils.showShort(this, "请选择取消原因");
                    return;
                }
                // For any reason but the last option the typed text is ignored, even if the text
                // area was filled earlier.
                String remark = selectedReason.equals("其他") ? cleanCourseInputReason.getText().toString() : "";
                // A remark is required only when the chosen label is the appended option.
                // Other reasons may be sent with no text.
                if (selectedReason.equals("其他") && TextUtils.isEmpty(remark)) {
                    ToastUtils.showShort(this, "请填写取消原因");
                    return;
                }
                submitCancel(selectedReason, remark);
                break;
        }
    }

    private void submitCancel(String cancelType, String remark) {
        // The form always carries cancel_type, courseid and remark; identity is added only for
        // known user types.
        HashMap<String, String> params = new HashMap<>();//请求参数
        params.put("cancel_type", cancelType);
        params.put("courseid", mCourseId);
        // User type 0 sends "student" and 1 sends "teacher"; any other value leaves the identity
        // key out.
        if (AuthPreferences.getKeyUserType() == 0) {
            params.put("identity", "student");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            params.put("identity", "teacher");
        }
        // Example: choosing reason "A" gives remark "", so remark is sent as "A"; choosing the
        // last option and typing "late" sends cancel_type as that label and remark "late".
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        } else {
            params.put("remark", cancelType);
        }
        HttpRequest.getInstance().post("https://api.example/api/v2/membercourse/resetcourse", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty response gets no toast and no navigation; the screen stays open after
                // super.onResponse.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(CancelCourseActivity.this, "取消成功");
                    // Added to the bundle from the intent, so the details screen also receives
                    // time, courseId and cause alongside CancelType.
                    extras.putString("CancelType", response);
                    launcher(CancelCourseActivity.this, CourseDetailsActivity.class, extras);
                    finishActivity();
                }
            }
        });
    }
}
