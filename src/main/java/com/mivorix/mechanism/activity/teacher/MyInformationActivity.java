/*
 * Lists the user's organisation relations and lets each be opened or dissolved. loadData fetches
 * the list and sets up pull-to-refresh. Only entries whose store has state 3 are shown. The footer
 * entry opens a search screen with request code 101, and a RESULT_OK return reloads the list. The
 * delete button asks for confirmation in a dialog, then posts a removal and drops the row locally.
 * A details tap opens the shared web screen with type 1002 and the row's store id.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CommonWebActivity;
import com.mivorix.mechanism.adapter.MyInformationAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.view.RecycleViewData;
import com.mivorix.mechanism.view.dialog.RelieveDialog;
import com.netease.nim.musiceducation.AuthPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * <p>Description:我的机构</p>
 */
public class MyInformationActivity extends BaseActivity {
    @BindView(R.id.information_recycle)
    RecycleViewData informationRecycle;
    @BindView(R.id.information_smart)
    SmartRefreshLayout informationSmart;

    private TextView searchEntry;

    /**
     * Set in the dialog's confirm handler just before deleteRelation, which reads it to build the
     * request.
     */
    private String storeId;
    private int pageNo = 1;
    private List<MyInformationList> informationList;
    private MyInformationAdapter informationAdapter;

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.my_information));

        informationList = new ArrayList<>();
        // The adapter gets the same list instance that loadInformation later clears and refills.
        informationAdapter = new MyInformationAdapter(informationList, 0);
        informationRecycle.setAdapter(informationAdapter, new LinearLayoutManager(this));

        View smallFooter = LayoutInflater.from(this).inflate(R.layout.layout_information_footer, null);
        searchEntry = smallFooter.findViewById(R.id.about_information);
        // The footer sits after every list row and stays when the data is replaced.
        informationAdapter.addFooterView(smallFooter);
    }

    @Override
    public void bindEvent() {
        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launcherResult(101, mActivity, SearchInformationActivity.class);
            }
        });

        informationAdapter.setDelOnClockListener(new MyInformationAdapter.DelOnClockListener() {
            @Override
            public void onDelete(final int position) {
                RelieveDialog dialog = new RelieveDialog(mContext);
                dialog.show();
                dialog.setOnDialogClick(new RelieveDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSure() {
                        // The row's store id is stored first, because deleteRelation reads it from
                        // the field rather than from a parameter.
                        storeId = informationAdapter.getData().get(position).getStoreid();
                        deleteRelation(position);
                    }
                });
            }


        });

        informationAdapter.setLookAnencyDetailsListener(new MyInformationAdapter.OnLookAnencyDetailsListener() {
            @Override
            public void onLookDetails(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1002);
                bundle.putString("agencyId", informationAdapter.getData().get(position).getStoreid());
                launcher(MyInformationActivity.this, CommonWebActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the search screen reloads the list. A cancelled return
        // keeps the current rows.
        if (RESULT_OK == resultCode && 101 == requestCode) {
            loadInformation();
        }
    }

    @Override
    public void initEventData() {
    }

    @Override
    public void loadData() {
        loadInformation();
        initRefreshLayout();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        informationSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadInformation();
                pageNo = 1;
            }
        });
        // Load-more is switched off, so pages beyond the first are never requested.
        informationSmart.setEnableLoadMore(false);
        informationSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
            }
        });
    }

    /**
     * 获取我的机构
     */
    private void loadInformation() {
        HashMap<String, String> map = new HashMap<>();
        // User type 0 sends "1" and type 1 sends "2". Any other type sends no type parameter.
        if (AuthPreferences.getKeyUserType() == 0) {
            map.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            map.put("type", "2");
        }
        HttpRequest.getInstance().get("https://store.example/api/v1/relation/list", map, new JsonCallback<List<MyInformationList>>(this, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The refresh spinner is stopped on failure too, otherwise it would keep spinning.
                informationSmart.finishRefresh(true);
            }

            @Override
            public void onResponse(List<MyInformationList> response, int id) {
                super.onResponse(response, id);
                informationList.clear();
                for (int i = 0; i < response.size(); i++) {
                    // Entries without a store, or whose store state is not 3, are left out.
                    if (response.get(i).getStore() != null && response.get(i).getStore().getState() == 3) {
                        informationList.add(response.get(i));
                    }
                }
                informationAdapter.replaceData(informationList);

                informationSmart.finishRefresh(true);

            }
        });
    }

    /**
     * 解除机构关系
     *
     * @param position 点击索引
     */
    private void deleteRelation(final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", storeId);
        map.put("userid", SPUtils.getInstance().getString("userId"));
        // The same user-type mapping as loadInformation, so both calls send the same type value.
        if (AuthPreferences.getKeyUserType() == 0) {
            map.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            map.put("type", "2");
        }
        HttpRequest.getInstance().post("https://store.example/api/v1/relation/destroy", map, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The row removed is the one at the position captured when delete was tapped. This
                // happens once a response arrives, whatever its content.
                informationAdapter.remove(position);

                // After the last row is removed, the message asks the user to bind an organisation
                // again.
                if (informationAdapter.getData().size() <= 0) {
                    showToast("机构已全部解除，请重新绑定机构");
                } else {
                    showToast("机构解绑成功...");
                }
            }
        });
    }
}
