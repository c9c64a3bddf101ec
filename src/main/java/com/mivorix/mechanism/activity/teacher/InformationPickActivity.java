/*
 * Shows the user's relation entries fetched from a remote list endpoint, keeping only those whose
 * store exists and has state 3. A footer search entry opens SearchInformationActivity, and an OK
 * result reloads the list. Tapping an entry saves its store id in SPUtils, marks the stored user
 * record by user type, persists it, opens TeacherMainActivity and finishes this screen. bindEvent
 * depends on initView having created adapter and searchEntryView.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.adapter.InformationPickAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.musiceducation.AuthPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InformationPickActivity extends BaseActivity {
    @BindView(2131297081)
    RecyclerView informationRecycle;
    @BindView(2131297082)
    SmartRefreshLayout informationSmart;

    private List<MyInformationList> informationList;
    private InformationPickAdapter adapter;
    private int pageIndex = 1;
    /**
     * Looked up in initView by the phone number saved under "userPhone"; item clicks modify and
     * persist this same object.
     */
    private UserMsg currentUser;
    /**
     * Lives in the list footer rather than the activity layout, so it exists only after initView
     * inflates the footer.
     */
    private TextView searchEntryView;

    @Override
    protected int layoutResID() {
        return 2131492927;
    }

    @Override
    public void bindEvent() {
        searchEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is matched in onActivityResult to reload the list when the
                // search screen returns RESULT_OK.
                launcherResult(101, mActivity, SearchInformationActivity.class);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which holds the filtered list after
                // replaceData; this local variable shadows the field of the same name.
                MyInformationList informationList = InformationPickActivity.this.adapter.getData().get(position);
                // Saved before the user record changes, so the chosen store id is kept even when
                // the user type matches neither branch below.
                SPUtils.getInstance().put("boundStore", informationList.getStoreid());
                Bundle bundle = new Bundle();
                // A user type other than 1 or 0 sets neither flag, but the unchanged record is
                // still written through UserMsgDao.
                if (AuthPreferences.getKeyUserType() == 1) { //教师
                    currentUser.setTeacherStoreId(true);
                } else if (AuthPreferences.getKeyUserType() == 0) { //学生
                    currentUser.setStudentStoreId(true);
                }
                UserMsgDao.getInstance(mContext).update(currentUser);
                bundle.putString("namePick", informationList.getStore().getTitle());
                launcher(mContext, TeacherMainActivity.class);
                // Finishing removes this picker from the back stack, so pressing back on the main
                // screen does not return here.
                finishActivity();
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755281));
        informationList = new ArrayList<>();
        adapter = new InformationPickAdapter(informationList);
        informationRecycle.setLayoutManager(new LinearLayoutManager(this));
        informationRecycle.setAdapter(adapter);
        // Inflated with no parent and added as an adapter footer, so the search entry sits after
        // the last list row.
        View footView = LayoutInflater.from(this).inflate(2131492982, null);
        searchEntryView = (TextView) footView.findViewById(2131296428);
        adapter.addFooterView(footView);
        currentUser = UserMsgDao.getInstance(this).queryUser(SPUtils.getInstance().getString("userPhone"));
    }

    @Override
    public void loadData() {
        loadInformation();
        initRefreshListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled search, leaves the current list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    loadInformation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class sets up
        // the screen.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initRefreshListeners() {
        informationSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads the whole list; the spinner is stopped by whichever
                // loadInformation callback runs.
                loadInformation();
                pageIndex = 1;
            }
        });
        // Load-more is switched off, so the listener below does not fire from scrolling.
        informationSmart.setEnableLoadMore(false);
        informationSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex += 1;
            }
        });
    }

    private void loadInformation() {
        // The callback's own handling runs first through the super calls, then this code updates
        // the list and the refresh state.
        HttpRequest.getInstance().get("https://school.example/api/v1/relation/list", new JsonCallback<List<MyInformationList>>(InformationPickActivity.this, true) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                informationSmart.finishRefresh(true);
            }

            @Override
            public void onResponse(List<MyInformationList> response, int id) {
                super.onResponse(response, id);
                // Cleared and refilled on every response, so repeated loads replace the entries
                // instead of appending duplicates.
                informationList.clear();
                // For example, entries whose stores have states 3 and 1, plus one entry with no
                // store, leave only the first entry in the list.
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i).getStore() != null) {
                        if (response.get(i).getStore().getState() == 3) {
                            informationList.add(response.get(i));
                        }
                    }
                }
                adapter.replaceData(informationList);
                // Also called in onError, so the pull indicator stops whether the request succeeds
                // or fails.
                informationSmart.finishRefresh(true);
            }
        });
    }
}
