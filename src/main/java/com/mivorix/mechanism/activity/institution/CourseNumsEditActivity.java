/*
 * Lets the user add to or deduct from a student's class hours for a store. initView reads id,
 * agencyId and type from the intent, sets the tip text and operation code, and attaches a watcher
 * that keeps the number to one decimal place. Submitting checks that the value is non-empty and a
 * multiple of 0.5, then posts it with the code. On an exact [] reply it shows a toast, returns
 * RESULT_OK and closes.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;

import java.util.HashMap;

public class CourseNumsEditActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mEdtNums)
    EditText mEdtNums;
    @BindView(R.id.mTips)
    TextView mTips;

    private String userId;
    private String agencyId;
    /**
     * Operation code sent as type: 1 adds hours, 2 deducts them.
     */
    private String operationType = "1";


    @Override
    public void bindEvent() {

    }

    @Override
    public void initEventData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        mTitle.setText("课时数");
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("id");
        agencyId = bundle.getString("agencyId");
        // The type extra must be present because equals is called on it directly; any value other
        // than add selects deduction.
        if (bundle.getString("type").equals("add")){
            mTips.setText("当前操作为“增加课时数”");
            operationType = "1";
        }else {
            mTips.setText("当前操作为“扣减课时数”");
            operationType = "2";
        }
        // One decimal place is enough for halves such as 2.5.
        limitDecimalPlaces(mEdtNums,1);
    }

    @Override
    protected int layoutResID() {
        return 2131492935;
    }


    @OnClick({R.id.back, R.id.mSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mSubmit:
                submitHours();
                break;
        }
    }

    private void submitHours() {

        String hours = mEdtNums.getText().toString();

        if (TextUtils.isEmpty(hours)) {
            ToastUtils.showShort(this, "请输入课时数量");
            return;
        }

        // The hour count must be a multiple of 0.5.
        if (Double.parseDouble(hours) * 10 % 5 != 0) {
            // Example: 1.5 gives 15 % 5 = 0 and passes; 2.3 gives roughly 23 with a remainder of
            // roughly 3 and is rejected.
            ToastUtils.showShort(this, "请输入正确课时数");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Hours are sent as typed, together with the student id, store id and operation code.
        params.put("hour", hours);
        params.put("userid", userId);
        params.put("store_id", agencyId);
        params.put("type", operationType);
        HttpRequest.getInstance().post("https://store.example/api/v2/relation/set_student_hour", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Only a body of exactly [] counts as success; any other reply leaves the screen
                // open.
                if (!TextUtils.isEmpty(response) && response.equals("[]")) {
                    if (operationType.equals("1")){
                        ToastUtils.showShort(CourseNumsEditActivity.this, "增加成功");
                    }else {
                        ToastUtils.showShort(CourseNumsEditActivity.this, "扣减成功");
                    }
                    // RESULT_OK with an empty intent lets the caller know the hours changed.
                    setResult(RESULT_OK,new Intent());
                    finish();
                }
            }
        });
    }

    /**
     * Installs a watcher that rewrites the text while it is typed; each setText below re-enters
     * onTextChanged, so the nested pass sees the corrected text.
     */
    public void limitDecimalPlaces(EditText editText, final int decimalPlaces) {

        editText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过限定位数的数据
                if (s.toString().contains(".")) {
                    // Counts the digits after the point and cuts the excess: with one place, 1.25
                    // has two and becomes 1.2, with the caret moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + (decimalPlaces + 1));
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //不允许输入第二个“.”
                if (editText.getText().toString().indexOf(".") >= 0) {
                    // A second point is found by searching again after the first; the last
                    // character is then removed, so typing a point after 1. turns 1.. back into 1.
                    if (editText.getText().toString().indexOf(".",
                            editText.getText().toString().indexOf(".") + 1) > 0) {
                        editText.setText(editText.getText().toString().
                                substring(0,
                                        editText.getText().toString().length() - 1)); //删除多余输入的.
                        editText.setSelection(editText.getText().toString().length());
                        s = editText.getText().toString();
                    }
                }
                //以“.”开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                //如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading 0 may only be followed by a point: 05 is cut back to 0, while 0.5
                    // is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
                //课时数必须是0.5的倍数

                if (!TextUtils.isEmpty(s.toString())&&Double.parseDouble(s.toString())*10%5!=0){
                    // Only a warning; the text stays as typed, and submitHours repeats the check
                    // before sending.
                    ToastUtils.showShort(CourseNumsEditActivity.this,"请输入正确课时数");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

}
