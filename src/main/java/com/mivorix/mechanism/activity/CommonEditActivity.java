/*
 * Runs one small edit screen whose visible section and title depend on the integer "inputType"
 * extra: 1001 address, 1002 class-hour prices, 1003 school, 1004 master-teacher names, 1005 real
 * name. initView shows the chosen section and pre-fills it from the extras. For prices, bindEvent
 * keeps the half-hour price at half the one-hour price, and loadPriceLimits fills four limit
 * fields from the server. Tapping submit (R.id.right) validates where needed, puts the edited text
 * into a result Intent, returns RESULT_OK and finishes. inputType is read in initView and read
 * again on submit to pick the extra key.
 */
package com.mivorix.mechanism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.ClassPrice;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonEditActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mSave;
    @BindView(R.id.big_cousr)
    TextView mBigCouse;
    @BindView(R.id.small_course)
    TextView mSmallCourse;
    @BindView(R.id.edt_address)
    EditText mEdtAddress;
    @BindView(R.id.edt_bPirce)
    EditText mEdtBPirce;
    /**
     * Bound as a TextView, so the user does not type here; the watcher set in bindEvent writes
     * this value from the one-hour price.
     */
    @BindView(R.id.edt_sPirce)
    TextView mEdtSPirce;
    @BindView(R.id.input_address)
    LinearLayout mInputAddress;
    @BindView(R.id.big_class)
    LinearLayout mBigClass;
    @BindView(R.id.small_class)
    LinearLayout mSmallClass;
    @BindView(R.id.linear_tags)
    LinearLayout mLinearTags;
    @BindView(R.id.name_teachers)
    LinearLayout mLinearMaster;
    @BindView(R.id.linear_result)
    LinearLayout mLinearResult;
    @BindView(R.id.editMaster)
    EditText mEditMaster;
    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.tags_recycler)
    RecyclerView mTagsRecycler;
    @BindView(R.id.professor_recycler)
    RecyclerView mProfessorRecycler;
    @BindView(R.id.transfer_txt)
    TextView mTips;
    @BindView(R.id.realName_linear)
    LinearLayout mLinearLayout;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    /**
     * Section selector taken from the "inputType" extra; any value other than 1001 to 1005
     * (including 0 when the extra is absent) shows no section and submits an empty result Intent.
     */
    private int inputType;
    private String bigClassMinutes;
    private String smallClassMinutes;
    /**
     * Price limits, inclusive on both ends, filled by loadPriceLimits. Until its response arrives
     * they all stay 0, so submit rejects any positive price as out of range.
     */
    private double bigClassMaxPrice = 0;
    private double bigClassMinPrice = 0;
    private double smallClassMaxPrice = 0;
    private double smallClassMinPrice = 0;

    @Override
    protected int layoutResID() {
        return R.layout.activity_edit_common;
    }


    /**
     * Reads the extras once and reveals only the layout block for inputType; each text field gets
     * its cursor placed at the end of the pre-filled text.
     */
    @Override
    public void initView() {
        mSave.setText(R.string.submit);
        mSave.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        inputType = bundle.getInt("inputType");
        if (inputType == 1001) {//地址输入
            // The address is only pre-filled when the extra is non-empty, so the hint stays
            // visible otherwise.
            if (!TextUtils.isEmpty(bundle.getString("address"))) {
                mEdtAddress.setText(bundle.getString("address"));
            }
            mTitle.setText(R.string.address);
            mEdtAddress.setHint(R.string.input_address);
            mEdtAddress.requestFocus();
            mInputAddress.setVisibility(View.VISIBLE);
            mEdtAddress.setSelection(mEdtAddress.getText().length());
        } else if (inputType == 1002) {//课时价格
            // With either minute count empty, the labels fall back to the fixed string resources
            // instead of showing the minutes in brackets.
            if (!TextUtils.isEmpty(bigClassMinutes) && !TextUtils.isEmpty(smallClassMinutes)) {
                mBigCouse.setText("1课时（" + bigClassMinutes + "分钟）价格");
                mSmallCourse.setText("0.5课时（" + smallClassMinutes + "分钟）价格");
            } else {
                mBigCouse.setText(getString(R.string.big_course));
                mSmallCourse.setText(getString(R.string.small_course));
            }
            mBigClass.setVisibility(View.VISIBLE);
            mSmallClass.setVisibility(View.VISIBLE);
            mEdtBPirce.setText(bundle.getString("bigMoney"));
            mEdtSPirce.setText(bundle.getString("smallMoney"));
            mEdtBPirce.setSelection(mEdtBPirce.getText().length());
            mTitle.setText(R.string.course_price);
            // Limits are fetched only for the price section, because only the 1002 submit path
            // checks them.
            loadPriceLimits();
        } else if (inputType == 1005) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mTips.setVisibility(View.VISIBLE);
            mTitle.setText("真实姓名");
            mEdtName.setText(bundle.getString("name"));
        } else if (inputType == 1003) {
            mTitle.setText(R.string.school_edit);
            mEdtAddress.requestFocus();
            mEdtAddress.setText(bundle.getString("school"));
            mEdtAddress.setHint(R.string.input_school);
            mInputAddress.setVisibility(View.VISIBLE);
            mEdtAddress.setSelection(mEdtAddress.getText().length());
        } else if (inputType == 1004) {
            mTitle.setText(R.string.master_school);
            mEditMaster.setHint(R.string.input_name_master);
            mEditMaster.requestFocus();
            mLinearMaster.setVisibility(View.VISIBLE);
            mLinearTags.setVisibility(View.GONE);
            mProfessorRecycler.setVisibility(View.GONE);
            String mastera = bundle.getString("masterTeachers");
            mEditMaster.setText(mastera);
            mEditMaster.setSelection(mEditMaster.getText().toString().length());
        }
    }

    @Override
    public void initEventData() {
    }

    @Override
    public void bindEvent() {
        // Derives the half-hour price from the one-hour price on every edit, so the two always
        // move together.
        mEdtBPirce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input clears the derived field rather than showing 0.00.
                String pirce = s.toString();
                if (!TextUtils.isEmpty(pirce)) {
                    BigDecimal bigDecimal;
                    // Partial or invalid input such as "." throws NumberFormatException; the
                    // derived field is cleared and no error is shown.
                    try {
                        bigDecimal = new BigDecimal(pirce);
                    } catch (NumberFormatException e) {
                        mEdtSPirce.setText("");
                        return;
                    }
                    BigDecimal bigDecimal1 = new BigDecimal(2);
                    // Halves to 2 decimal places with HALF_DOWN rounding. For example, 25.25 / 2 =
                    // 12.625 rounds to 12.62, and 10 gives 5.
                    Double aDouble = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                    // Locale.US keeps "." as the decimal separator whatever the device locale, so
                    // submit can later parse the text with Double.parseDouble.
                    String strDouble = String.format(Locale.US, "%.2f", aDouble);
                    mEdtSPirce.setText(strDouble);
                } else {
                    mEdtSPirce.setText("");

                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Dispatches the back, submit and clear buttons; all three are wired to this method by the
     * generated binding class.
     */
    @OnClick({R.id.back_view, R.id.right, R.id.view_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.right:
                // Starts empty; only the branch for the current inputType adds an extra, so the
                // caller reads the key matching the type it sent.
                Intent intent = new Intent();
                if (inputType == 1001) {
                    intent.putExtra("address", mEdtAddress.getText().toString());
                } else if (inputType == 1002) {
                    String bigClassPrice = mEdtBPirce.getText().toString();
                    String smallClassPrice = mEdtSPirce.getText().toString();
                    // Both prices must be present before parsing; a cleared one-hour field also
                    // leaves the half-hour field empty.
                    if (StringUtils.isEmpty(bigClassPrice) || StringUtils.isEmpty(smallClassPrice)) {
                        showToast("课时价格输入不能为空");
                        return;
                    }
                    Double bigClassPriceDouble = Double.parseDouble(bigClassPrice);
                    Double smallClassPriceDouble = Double.parseDouble(smallClassPrice);
                    // Zero or negative prices are rejected before the range checks.
                    if (bigClassPriceDouble <= 0 || smallClassPriceDouble <= 0) {
                        showToast("课时价格输入错误");
                        return;
                    }
                    // The range is inclusive. With limits 50–200, a price of 200 is accepted and
                    // 200.01 is refused, and the toast names the bounds.
                    if (bigClassMinPrice > bigClassPriceDouble || bigClassMaxPrice < bigClassPriceDouble) {
                        showToast("1课时价格错误，请设置" + bigClassMinPrice + "-" + bigClassMaxPrice + "之间");
                        return;
                    }
                    if (smallClassMinPrice > smallClassPriceDouble || smallClassMaxPrice < smallClassPriceDouble) {
                        showToast("0.5课时价格错误，请设置" + smallClassMinPrice + "-" + smallClassMaxPrice + "之间");
                        return;
                    }
                    // Both prices are returned as two-decimal strings. For example, an input of 80
                    // becomes "80.00".
                    intent.putExtra("bigClass", String.format(Locale.US, "%.2f", bigClassPriceDouble));
                    intent.putExtra("smallClass", String.format(Locale.US, "%.2f", smallClassPriceDouble));
                } else if (inputType == 1005) {
                    intent.putExtra("name", mEdtName.getText().toString());
                } else if (inputType == 1003) {
                    intent.putExtra("school", mEdtAddress.getText().toString());
                } else if (inputType == 1004) {
                    String master = mEditMaster.getText().toString();
                    if (StringUtils.isEmpty(master)) {
                        showToast("请输入名师姓名");
                        return;
                    }
                    intent = new Intent();
                    LogUtil.d("master", master);
                    intent.putExtra("master", master);
                }
                // Types 1001, 1003 and 1005 return their text unchecked, so an empty string is a
                // valid result for them.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.view_clear:
                // Only the shared address/school field is cleared; the price, name and master
                // fields are not affected.
                mEdtAddress.setText("");
                break;
            default:
                break;

        }
    }

    /*
     * 价格限制
     * */
    private void loadPriceLimits() {
        // Asks the server for the "class_price_limit" value and expects a list of ClassPrice
        // items, each with a key and a numeric value.
        Map<String, String> params = new HashMap<>();
        params.put("key", "class_price_limit");
        HttpRequest.getInstance().post("https://store.sample-school.example/api/v1/getvalue", params, new JsonCallback<List<ClassPrice>>(this, false) {
            @Override
            public void onResponse(List<ClassPrice> response, int code) {
                super.onResponse(response, code);
                // Each item is matched against four keys. Unknown keys are ignored, a key that
                // appears twice keeps its last value, and any missing key leaves its limit at 0.
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i).getVkey().equals("big_class_up")) {
                        bigClassMaxPrice = response.get(i).getValue();
                    }
                    if (response.get(i).getVkey().equals("big_class_down")) {
                        bigClassMinPrice = response.get(i).getValue();
                    }
                    if (response.get(i).getVkey().equals("small_class_up")) {
                        smallClassMaxPrice = response.get(i).getValue();
                    }
                    if (response.get(i).getVkey().equals("small_class_down")) {
                        smallClassMinPrice = response.get(i).getValue();
                    }
                }
            }
        });
    }
}
