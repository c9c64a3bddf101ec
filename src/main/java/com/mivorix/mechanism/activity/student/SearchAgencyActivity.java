/*
 * Lets the user search institutions by name and join one, then reports success back to the screen
 * that opened it. Each non-empty change in the search box calls searchAgency, which sends the
 * keyword and replaces mList with the returned rows. Tapping a row's child view opens a
 * confirmation dialog. Confirming passes that row's id to addInstitution, which sets RESULT_OK and
 * closes the screen. bindEvent uses mAdapter, so initView must create it first.
 */
package com.mivorix.mechanism.activity.student;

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
import com.mivorix.mechanism.adapter.StudentSearchAgencyAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.SearchMechanism;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.musiceducation.AuthPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索机构
 */

public class SearchAgencyActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.top)
    LinearLayout mTop;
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
    @BindView(R.id.sure)
    TextView mSure;

    /**
     * Footer inflated once in initView and attached below the results.
     */
    private RelativeLayout mFooterView;
    private StudentSearchAgencyAdapter mAdapter;
    /**
     * Results shared with the adapter. Its indices match the positions the join dialog uses to
     * pick a row.
     */
    private List<SearchMechanism.DataBean> mList;


    @Override
    protected int layoutResID() {
        return 2131492932;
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
                // Clearing the box hides the clear icon and sends no request, so the last results
                // stay as they were. Any other change sends a new search, one request per text
                // change.
                if (TextUtils.isEmpty(s.toString())) {
                    mImgClear.setVisibility(View.GONE);
                } else {
                    mImgClear.setVisibility(View.VISIBLE);
                    searchAgency();
                }
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DedicineMoversDialog dialog = new DedicineMoversDialog(mContext, 1);
                dialog.setDialogTitle("确定加入该机构吗？");
                dialog.setCancel("暂不");
                dialog.setSure(" 确定");
                dialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        // The store id is taken from mList at the clicked position when the user
                        // confirms.
                        String storeid = mList.get(position).getId();
                        addInstitution(storeid);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        mTitle.setText("机构添加");

        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mList = new ArrayList<>();

        // The top bar is hidden and the list stays hidden until a search returns data. The sure
        // view is shown and relabelled as cancel.
        mTop.setVisibility(View.GONE);
        mTxtSearch.setHint("请输入机构名称");
        mImgClear.setImageResource(2131623940);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StudentSearchAgencyAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mFooterView = (RelativeLayout) LayoutInflater.from(this).inflate(2131492988, null);
        mAdapter.addFooterView(mFooterView);

        mRecyclerView.setVisibility(View.GONE);
        mSure.setVisibility(View.VISIBLE);
        mSure.setText("取消");
    }

    @OnClick({R.id.back, R.id.sure, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // sure works as cancel: it finishes without setting a result, so the caller does not
            // reload.
            case R.id.sure:
                finish();
                break;
            case R.id.img_clear:
                // Setting empty text triggers afterTextChanged, which hides this icon.
                mTxtSearch.setText("");
                break;
        }
    }

    /*
     *   搜索机构
     */
    private void searchAgency() {
        // The keyword is captured as final so the callback can compare it with the box's text when
        // the reply arrives.
        final String keyword = mTxtSearch.getText().toString();
        // An empty keyword shows a toast and sends nothing.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(SearchAgencyActivity.this, "请输入机构名字");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        HttpRequest.getInstance().get("https://institution.example/api/v1/store/list", params, new JsonCallback<SearchMechanism>(this, true) {
            @Override
            public void onResponse(SearchMechanism response, int id) {
                super.onResponse(response, id);
                // Only the reply for the text currently in the search box is shown.
                if (!keyword.equals(mTxtSearch.getText().toString())) {
                    return;
                }
                // A null or empty data list hides the list and shows the empty view. mList keeps
                // its older rows, but they are not visible.
                if (response.getData() == null || response.getData().size() == 0) {//没有数据
                    mRecyclerView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    // Results replace the list rather than adding to it; for example, replies of 3
                    // rows and then 2 rows leave 2 rows.
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /*
    *   加入机构
    */
    private void addInstitution(String storeid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", storeid);
        // identity follows the stored user type: type 0 sends "1", type 1 sends "2", and any other
        // type sends no identity.
        if (AuthPreferences.getKeyUserType() == 0) {
            params.put("identity", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            params.put("identity", "2");
        }
        HttpRequest.getInstance().post("https://institution.example/api/v1/relation/add", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // RESULT_OK is set before closing so LearningInstitutionsActivity, which waits on
                // request code 1001, reloads its list.
                showToast("加入机构成功");
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }
}
