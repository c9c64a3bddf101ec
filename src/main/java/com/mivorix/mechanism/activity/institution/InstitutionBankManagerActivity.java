/*
 * Shows the bank cards linked to an agency and opens InstitutionBankBindActivity to add one.
 * initView takes the AgencyAuthInfo extra "agency", derives agencyId from its id, sets up the
 * RecyclerView with bankAdapter over bankList, and loads the cards. When the add screen returns
 * RESULT_OK for request 1001, the list is emptied and loaded again. The adapter and the loader
 * share the one bankList instance.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.InstitutionBankAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.InstitutionBank;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstitutionBankManagerActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131296492)
    RecyclerView mBankRecyclerView;
    @BindView(2131297442)
    LinearLayout mNoBank;

    /**
     * The adapter is given this instance, so every change made here must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<InstitutionBank> bankList;
    private InstitutionBankAdapter bankAdapter;
    private String agencyId;
    private AgencyAuthInfo agencyAuthInfo;

    @Override
    protected int layoutResID() {
        return 2131492930;
    }

    @Override
    public void initView() {
        agencyAuthInfo = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");
        // The string concatenation turns the id into a String whatever its declared type. That
        // string is used as storeid in requests and passed to the add screen.
        agencyId = "" + agencyAuthInfo.getId();
        mTitle.setText("银行卡");
        mBankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBankRecyclerView.addItemDecoration(new DividerDecoration(this, 0, SizeUtils.sp2px(15), Color.WHITE));
        bankList = new ArrayList<>();
        bankAdapter = new InstitutionBankAdapter(bankList);
        mBankRecyclerView.setAdapter(bankAdapter);
        // The first load runs here. Later loads happen only through onActivityResult.
        loadBankList(agencyId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 must match the request code passed to launcherResult in onViewClicked, and a
        // cancelled add screen leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // loadBankList appends to the list, so clearing it and notifying first keeps old rows
            // from being shown twice after the reload.
            bankList.clear();
            bankAdapter.notifyDataSetChanged();
            loadBankList(agencyId);
        }
    }


    @OnClick({2131298095, 2131296451})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131298095:
                finish();
                break;
            case 2131296451:
                // The add screen reads the "agencyId" key from these extras.
                Bundle bundle = new Bundle();
                bundle.putString("agencyId", agencyId);
                launcherResult(1001, this, InstitutionBankBindActivity.class, bundle);
                break;
        }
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

    /**
     * 银行卡列表
     */
    private void loadBankList(String agencyid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", agencyid);
        HttpRequest.getInstance().post("https://store.example/api/v1/getuserbanklist", params, new JsonCallback<List<InstitutionBank>>(this, false) {
            @Override
            public void onResponse(List<InstitutionBank> dataList, int pos) {
                super.onResponse(dataList, pos);
                // An empty reply shows mNoBank and leaves bankList as it is. A non-empty reply
                // hides mNoBank, appends the rows, refreshes the adapter and shows the list.
                if (dataList.size() == 0) {
                    mNoBank.setVisibility(View.VISIBLE);
                } else {
                    mNoBank.setVisibility(View.GONE);
                    bankList.addAll(dataList);
                    bankAdapter.notifyDataSetChanged();
                    mBankRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
