/*
 * Adds a bank card for an agency. The user picks a bank from a list the server supplies, types the
 * branch name, holder name and card number, toggles whether the card is the default, and taps the
 * right title view to submit. initView reads the agencyId extra, restyles the right title view as
 * a button and starts loading bankList, which the picker later shows. On submit, the four text
 * fields are checked for emptiness and posted together with isDefault and agencyId. A non-empty
 * reply finishes the screen with RESULT_OK so the caller can reload.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivorix.mechanism.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.BankData;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstitutionBankBindActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(2131296599)
    EditText mChooiceBank;
    @BindView(2131297084)
    EditText mInputBank;
    @BindView(2131297095)
    EditText mInputName;
    @BindView(2131297085)
    EditText mInputBankCode;
    @BindView(2131296790)
    ImageView mDefaultBank;
    /**
     * Filled asynchronously by loadBankList. The picker is handed this same list instance.
     */
    private List<BankData> bankList;
    /**
     * Built on the first tap of the bank field and reused by later taps.
     */
    private OptionsPickerView pickerView;
    /**
     * Mirrors mDefaultBank's selected state: "1" when selected, "0" when not. It starts at "1" to
     * match the preselection in initView.
     */
    private String isDefault = "1";
    private String agencyId;

    @Override
    protected int layoutResID() {
        return 2131492929;
    }

    @Override
    public void initView() {
        mTitle.setText("添加银行卡");
        // The view is preselected so that its state agrees with the initial isDefault value of
        // "1".
        mDefaultBank.setSelected(true);
        // The launching Intent must carry extras with an "agencyId" string. The value is later
        // sent to the server as storeid.
        agencyId = getIntent().getExtras().getString("agencyId");
        // The cast assumes the right title view sits in a RelativeLayout. The params are changed
        // in place and then passed back through setLayoutParams so the new 50x25 dp size and
        // vertical centering take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(50);
        layoutParams.height = SizeUtils.dp2px(25);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(layoutParams);
        mRight.setBackgroundResource(2131230837);
        mRight.setText("绑定");
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);
        bankList = new ArrayList<>();
        // The request is asynchronous, so a picker opened before the reply arrives is built over
        // whatever bankList holds at that moment.
        loadBankList();
    }

    @OnClick({2131298095, 2131296599, 2131296790,R.id.right})
    public void onViewClicked(View view) {
        // These case ids match the @OnClick list, and each one is also wired by the view binding.
        switch (view.getId()) {
            case 2131298095:
                finish();
                break;
            case 2131296599:
                // The first tap builds the picker and shows it. Later taps only re-show the
                // existing instance.
                if (pickerView == null) {
                    showBankPicker();
                } else {
                    pickerView.show();
                }
                break;
            case 2131296790:
                // Toggles the selection and keeps isDefault in step with it, so the value
                // submitted always matches what the view displays.
                if (mDefaultBank.isSelected()) {
                    mDefaultBank.setSelected(false);
                    isDefault = "0";
                } else {
                    mDefaultBank.setSelected(true);
                    isDefault = "1";
                }
                break;
            case R.id.right:
                // All four inputs are read before any check. The checks run in field order, and
                // the first empty one shows its toast and returns, so each tap shows at most one
                // message.
                String dkyh = mChooiceBank.getText().toString();
                String kfyh = mInputBank.getText().toString();
                String chrxm = mInputName.getText().toString();
                String yhzh = mInputBankCode.getText().toString();
                if (TextUtils.isEmpty(dkyh)) {
                    ToastUtils.showShort(this,"请选择开户银行");
                    return;
                }
                if (TextUtils.isEmpty(kfyh)) {
                    ToastUtils.showShort(this,"请输入开户银行支行名称");
                    return;
                }
                if (TextUtils.isEmpty(chrxm)) {
                    ToastUtils.showShort(this,"请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(yhzh)) {
                    ToastUtils.showShort(this,"请选择银行卡号");
                    return;
                }
                // The values are passed as the user typed them. Only emptiness is checked; there
                // is no trimming or format check.
                submitCard(dkyh,kfyh,chrxm,yhzh);
                break;
        }
    }

    /**
     * 开户银行
     */
    private void showBankPicker() {
        // When the user confirms, options1 is the index of the chosen row in bankList.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String bankName = "";
                // With an empty bankList the field is set to "", so the bank check at submit still
                // fails. Otherwise the chosen bank's picker text fills the field.
                bankName = bankList.size() > 0 ? bankList.get(options1).getPickerViewText() : "";
                mChooiceBank.setText(bankName);
            }
        });
        optionsPickerBuilder.setTitleText("开户银行");
        // The value is in ARGB form, so the leading ff makes the color fully opaque.
        optionsPickerBuilder.setSubmitColor(0xfff65f46);
        optionsPickerBuilder.setCancelColor(0xfff65f46);
        optionsPickerBuilder.setDividerColor(Color.BLACK);
        optionsPickerBuilder.setTextColorCenter(Color.BLACK);
        optionsPickerBuilder.setContentTextSize(18);
        pickerView = optionsPickerBuilder.build();
        // The picker is given the bankList instance itself, so the banks shown come from that
        // list.
        pickerView.setPicker(bankList);
        pickerView.show();
    }

    @Override
    public void bindEvent() {

    }


    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    private void loadBankList() {
        HashMap<String, String> params = new HashMap<>();
        // The params map is empty, so the request carries no fields. The reply is appended to
        // bankList rather than replacing it, and this method is called once, from initView.
        HttpRequest.getInstance().post("https://store.example/api/v1/getbanklist", params, new JsonCallback<List<BankData>>(this,false) {
            @Override
            public void onResponse(List<BankData> dataList, int pos) {
                super.onResponse(dataList, pos);
                bankList.addAll(dataList);
            }
        });
    }

    /**
     * Builds the form from the four validated strings, the current isDefault and agencyId (sent as
     * storeid), then posts it.
     */
    private void submitCard(String dkyh,String kfyh,String chrxm,String yhzh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bank_name",dkyh);
        params.put("bank_address",kfyh);
        params.put("card",yhzh);
        params.put("username",chrxm);
        params.put("is_default",isDefault);
        params.put("storeid",agencyId);
        HttpRequest.getInstance().post("https://store.example/api/v1/setcard", params, new JsonCallback<String>(this,true) {
            @Override
            public void onResponse(String dataList, int pos) {
                super.onResponse(dataList, pos);
                // An empty reply is treated as failure, and the screen stays open so the user can
                // try again.
                if (!TextUtils.isEmpty(dataList)){
                    ToastUtils.showShort(InstitutionBankBindActivity.this,"绑定成功");
                    // RESULT_OK with an empty Intent is what InstitutionBankManagerActivity checks
                    // for request 1001 before it reloads its card list.
                    InstitutionBankBindActivity.this.setResult(RESULT_OK,new Intent());
                    InstitutionBankBindActivity.this.finish();
                }
            }
        });
    }

}
