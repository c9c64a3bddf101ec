/*
 * Builds the list of withdrawal destinations for an agency and returns the row the user taps to
 * the calling activity. initView seeds the list with one fixed entry that uses the icon_weixin
 * mipmap, and marks it chosen when no bankId extra was passed. It then requests the agency's bank
 * cards, and loadBankList appends one entry per card, marking the card whose id matches bankId. A
 * tap in bindEvent rewrites the chosen flag on every entry and hands the tapped entry back through
 * setResult before finishing. bindEvent dereferences adapter, so it relies on initView having
 * created it first.
 */
package com.mivorix.mechanism.activity.institution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.adapter.WithDrawTypeAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.InstitutionBank;
import com.mivorix.mechanism.entity.InstitutionWithdrawType;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.view.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstitutionWithDrawTypeActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private WithDrawTypeAdapter adapter;
    /**
     * Backing list shared with the adapter; the fixed entry sits at index 0 and bank entries
     * follow in response order.
     */
    private List<InstitutionWithdrawType> types;
    /**
     * Id of the preselected bank as passed by the caller; null or empty means the fixed entry is
     * preselected instead.
     */
    private String bankId;

    @Override
    public void bindEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one entry ends up chosen, the tapped one; e.g. tapping position 2 in a
                // three-row list clears rows 0 and 1 and sets row 2.
                for (int i = 0; i < types.size(); i++) {
                    if (i == position) {
                        types.get(i).setChooice(true);
                    } else {
                        types.get(i).setChooice(false);
                    }
                }
                Intent intent = new Intent();
                Bundle data = new Bundle();    //数据
                // The entry is cast to Serializable to fit in the Bundle; the caller reads it back
                // under the "type" key.
                data.putSerializable("type", (Serializable) types.get(position));
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTitle.setText("提现");
        // getExtras() is dereferenced directly, so the starting intent must carry a Bundle holding
        // agencyId and bankId.
        String agencyId = getIntent().getExtras().getString("agencyId");
        bankId = getIntent().getExtras().getString("bankId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this, 0));
        types = new ArrayList<>();
        String url = APPUtil.getMipmap(this, R.mipmap.icon_weixin);
        InstitutionWithdrawType wechatType = new InstitutionWithdrawType();
        wechatType.setUrl(url);
        wechatType.setTitle("微信零钱");
        if (TextUtils.isEmpty(bankId)) {
            wechatType.setChooice(true);
        }
        types.add(wechatType);
        adapter = new WithDrawTypeAdapter(types);
        mRecyclerView.setAdapter(adapter);
        // Called after the adapter is attached, so entries appended in the callback appear through
        // notifyDataSetChanged.
        loadBankList(agencyId);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_institution_with_draw_type;
    }


    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    private void loadBankList(String agencyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", agencyId);
        HttpRequest.getInstance().post("https://service.example/api/v1/getuserbanklist", params, new JsonCallback<List<InstitutionBank>>(this, false) {
            @Override
            public void onResponse(List<InstitutionBank> response, int id) {
                super.onResponse(response, id);
                for (int i = 0; i < response.size(); i++) {
                    InstitutionBank institutionBank = response.get(i);
                    InstitutionWithdrawType withdrawType = new InstitutionWithdrawType();
                    // The numeric id is stored as a string, matching the string comparison against
                    // bankId below.
                    withdrawType.setId(institutionBank.getId() + "");
                    withdrawType.setTitle(institutionBank.getBank_name());
                    String card = institutionBank.getCard();
                    // Keeps the last four characters of the card number; e.g. a card ending in
                    // 6789 yields 6789 inside the parentheses of the code text.
                    String substring = card.substring(card.length() - 4, card.length());
                    withdrawType.setCode("尾号(" + substring + ")");
                    withdrawType.setUrl(institutionBank.getBank_img());
                    // Only the card whose id string equals bankId is preselected; with no bankId
                    // none is, and the fixed entry keeps the mark set in initView.
                    if (!TextUtils.isEmpty(bankId)) {
                        if (String.valueOf(institutionBank.getId()).equals(bankId)) {
                            withdrawType.setChooice(true);
                        }
                    }
                    types.add(withdrawType);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
