/*
 * Shows the institutions the current user has joined and lets the user leave one or open a search
 * screen to join another. initView picks the relation type from the stored user type, builds the
 * header button, adapter and empty state, then calls loadInstitutions. mList, mAdapter and mType
 * are shared by every later step. bindEvent uses mAdapter, so it needs initView to have created it
 * first. Both add buttons start the search screen with request code 1001, and a RESULT_OK reply
 * with that code reloads the list.
 */
package com.mivorix.mechanism.activity.student;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.MyInformationAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.netease.nim.musiceducation.AuthPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习机构Activity
 */

public class LearningInstitutionsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right)
    TextView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.start_arragment)
    TextView mStartArragment;
    @BindView(R.id.no_data)
    RelativeLayout mNoData;
    @BindView(R.id.txt_no_data)
    TextView mTxtNoData;

    /**
     * Adapter over mList. It is created in initView with mode 0 for type "2" and mode 1 otherwise,
     * and is read by bindEvent and by both network callbacks.
     */
    private MyInformationAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter shows new rows
     * after notifyDataSetChanged.
     */
    private List<MyInformationList> mList;
    /**
     * Relation type sent with both the list and the leave requests: "1" by default, "2" when the
     * stored user type is 1. It also picks the dialog text and the adapter mode.
     */
    private String mType = "1";
    /**
     * Store id of the row the user chose to leave. It is set in the dialog callback just before
     * removeInstitution reads it.
     */
    private String mStoreId;

    @Override
    protected int layoutResID() {
        return 2131492909;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        // Leaving needs confirmation. Only the type "1" dialog shows the warning that the user's
        // class hours at that institution are reset to zero; type "2" hides the content line.
        mAdapter.setDelOnClockListener(position -> {
            DedicineMoversDialog dialog = new DedicineMoversDialog(mContext);
            dialog.setDialogTitle("确定退出该机构吗？");
            if (mType.equals("1")) {
                dialog.setContent("*退出机构后您在该机构的课时数将清零");
            } else {
                dialog.setContentVisibility(View.GONE);
            }
            dialog.setContentColor(getColor(2131099875));
            dialog.setCancel("暂不");
            dialog.setSure(" 确定");
            dialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
                @Override
                public void onSure() {
                    // The id is read from the adapter when the user confirms, using the position
                    // captured when the row was clicked.
                    mStoreId = mAdapter.getData().get(position).getStoreid();
                    removeInstitution(position);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();


        });

        mAdapter.setLookAnencyDetailsListener(position -> {
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        mTitle.setText("学习机构");

        // User type 1 switches to relation type "2". This must run before the adapter is built
        // below, because mType chooses the adapter's mode.
        if (AuthPreferences.getKeyUserType() == 1) {
            mType = "2";
            mTitle.setText(getString(2131755343));
        }

        // Restyles the title bar's right view into a small 54x20 dp button with white text for
        // adding an institution.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(54);
        layoutParams.height = SizeUtils.dp2px(20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(layoutParams);
        mRight.setTextSize(10);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("加机构");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);

        // Refresh and load-more are both off, so the list reloads only on start and after a
        // successful join.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (mType.equals("2")) {
            mAdapter = new MyInformationAdapter(mList, 0);
        } else {
            mAdapter = new MyInformationAdapter(mList, 1);
        }
        mRecyclerView.setAdapter(mAdapter);

        // Empty-state texts: the button leads to joining an institution, and the message says none
        // has been joined yet.
        mStartArragment.setText("去加入机构");
        Drawable drawable = getResources().getDrawable(2131624143);
        mTxtNoData.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mTxtNoData.setText("暂时没有加入任何机构哦");

        loadInstitutions();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the search screen, started with code 1001 below, triggers
        // a reload.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            loadInstitutions();
        }
    }

    @OnClick({R.id.back, R.id.right, R.id.start_arragment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The header button and the empty-state button open the same search screen for a
            // result.
            case R.id.right:
                launcherResult(1001, this, SearchAgencyActivity.class);
                break;
            case R.id.start_arragment:
                launcherResult(1001, this, SearchAgencyActivity.class);
                break;
        }
    }

    /*
     *   加载机构数据
     */
    private void loadInstitutions() {
        // Requests the user's relations of type mType. An empty reply shows the empty view and
        // hides the header button. Otherwise the list is rebuilt from the rows whose store is
        // present and has state 3, so a reply of 5 rows with 2 such stores shows 2.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mType);
        HttpRequest.getInstance().get("https://institution.example/api/v1/relation/list", params, new JsonCallback<List<MyInformationList>>(this, true) {
            @Override
            public void onResponse(List<MyInformationList> response, int id) {
                super.onResponse(response, id);
                if (response.size() == 0) {//没有数据
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mRight.setVisibility(View.GONE);
                } else {
                    // Clearing before refilling stops repeated loads, such as the one after a
                    // join, from duplicating rows.
                    if (mList.size() != 0) {
                        mList.clear();
                    }
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                    for (int i = 0; i < response.size(); i++) {
                        if (response.get(i).getStore() != null && response.get(i).getStore().getState() == 3) {
                            mList.add(response.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /*
    *   退出机构
    */
    private void removeInstitution(int position) {
        // Posts the store id chosen in the dialog, the stored userId and mType. On success, the
        // row at the captured position is dropped locally instead of reloading the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", mStoreId);
        params.put("userid", SPUtils.getInstance().getString("userId"));
        params.put("type", mType);
        HttpRequest.getInstance().post("https://institution.example/api/v1/relation/destroy", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                mAdapter.remove(position);
                // When the last row is removed, the empty view replaces the list.
                if (mAdapter.getData().size() <= 0) {//没有数据
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
