/*
 * Lists the teachers linked to one institution, loaded page by page into a RecyclerView with
 * pull-to-refresh and load-more. It lets the user release a teacher or open a teacher's detail
 * screen. initView reads the institution from the intent, builds the teachers list and its
 * adapter, and requests page 1; bindEvent then attaches the refresh, load-more and adapter
 * listeners. The callbacks of loadTeachers and unbindTeacher edit the same teachers list the
 * adapter renders and switch between the list and the no-data view. The page field is the
 * load-more cursor those callbacks share.
 */
package com.mivorix.mechanism.activity.institution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;
import com.mivorix.mechanism.adapter.InstitutionTeacherAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.InstiPalnSearch;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.dialog.RelieveDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InstitutionTeacherActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131297612)
    RecyclerView mRecyclerView;
    @BindView(2131297618)
    SmartRefreshLayout mRefreshLayout;
    @BindView(2131297443)
    LinearLayout mNoData;

    private InstitutionTeacherAdapter teacherAdapter;
    /**
     * Backing list of teacherAdapter, which is built on this instance. It is therefore changed in
     * place (clear, addAll, remove) and never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<InstiPalnSearch.DataBean> teachers;
    private AgencyAuthInfo agencyInfo;
    /**
     * String form of the institution id. It is sent as the store id on both the list request and
     * the release request.
     */
    private String agencyId;
    /**
     * Dialog for the release being confirmed. It is created per request and dismissed by the
     * unbindTeacher callback after a non-empty response.
     */
    private RelieveDialog relieveDialog;
    /**
     * Load-more cursor: set to 1 on refresh, incremented before each load-more, and stepped back
     * by loadTeachers when a later page fails.
     */
    private int page = 1;

    @Override
    protected int layoutResID() {
        return 2131492946;
    }

    @Override
    public void loadData() {

    }

    /**
     * Relies on initView having run first. It dereferences teacherAdapter, which initView creates,
     * and would throw NullPointerException without it.
     */
    @Override
    public void bindEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cursor is reset before the request so loadTeachers(1) clears the list when
                // results arrive. finishRefresh is called right after sending, so the indicator
                // stops without waiting for the response.
                page = 1;
                loadTeachers(page);
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor moves before the request, for example from 2 to 3. If page 3 fails,
                // the error callback puts it back to 2.
                page++;
                loadTeachers(page);
                mRefreshLayout.finishLoadMore();
            }
        });
        // index is a position in teachers, the list the adapter shares, so the entry is read from
        // that list at the moment of the click.
        teacherAdapter.setUnbindListener(new InstitutionTeacherAdapter.OnUnbindListener() {
            @Override
            public void onUnbind(int index) {
                // The dialog is stored in the field rather than kept local so the response
                // callback in unbindTeacher can dismiss it.
                relieveDialog = new RelieveDialog(InstitutionTeacherActivity.this);
                relieveDialog.setOnDialogClick(new RelieveDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        relieveDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        // The release request uses the entry's own user id, while the detail
                        // screen below uses the user id from its member info.
                        String teacherId = "" + teachers.get(index).getUserid();
                        unbindTeacher(index,teacherId);
                    }
                });
                relieveDialog.show();
            }

            @Override
            public void onContentClick(int index) {
                // Passes the member's user id, the whole entry as JSON, its store id and a teacher
                // flag to the detail activity.
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + teachers.get(index).getMemberinfo().getUserid());
                bundle.putString("teacherDetail", JsonUtils.toJson(teachers.get(index)));
                bundle.putString("mAgencyId", "" + teachers.get(index).getStoreid());
                bundle.putBoolean("teacher", true);
                launcher(InstitutionTeacherActivity.this, TeacherCertificatedDetailsActivity.class,
                        bundle);
            }
        });
    }

    @Override
    public void initView() {
        // Requires an intent extra "agency" holding a serializable AgencyAuthInfo. If the intent
        // has no extras, getExtras() returns null and this line throws.
        agencyInfo = (AgencyAuthInfo) getIntent().getExtras().getSerializable("agency");
        agencyId = "" + agencyInfo.getId();
        mTitle.setText("机构老师");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL));
        teachers = new ArrayList<>();
        mRefreshLayout.setEnableLoadMore(true);
        teacherAdapter = new InstitutionTeacherAdapter(teachers);
        mRecyclerView.setAdapter(teacherAdapter);
        // Requests the first page; the page field still holds its initial value of 1 here.
        loadTeachers(page);

    }

    @Override
    public void initEventData() {

    }

    @OnClick(2131298095)
    public void onViewClicked() {
        finish();
    }

    /**
     * @param index   机构老师在列表中的位置
     * @param adminId 老师ID
     */
    private void unbindTeacher(final int index, String adminId) {
        // Releases the teacher from this store. A non-empty response counts as success: its text
        // is toasted, the row that was at index is dropped, and an emptied list swaps in the no-data
        // view. On an empty response nothing changes and the dialog stays open.
        final InstiPalnSearch.DataBean teacher = teachers.get(index);
        // The entry captured above lets the response remove that object rather than whatever sits
        // at index by then. If a refresh has already cleared the list, remove finds nothing and
        // the list is unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("storeid", agencyId);
        params.put("userid", adminId);
        params.put("type", "2");
        HttpRequest.getInstance().post("https://store.example/api/v1/relation/destroy", params,
                new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String data, int id) {
                        super.onResponse(data, id);
                        if (!TextUtils.isEmpty(data)) {
                            ToastUtils.showShort(InstitutionTeacherActivity.this, data);
                            teachers.remove(teacher);
                            teacherAdapter.notifyDataSetChanged();
                            if (teachers.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }
                            relieveDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 请求老师
     */
    private void loadTeachers(final int page) {
        // The parameter page shadows the field. The callbacks compare the two to tell whether
        // another request has moved the cursor since this one was sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", agencyId);
        params.put("identity", "2");
        params.put("page", String.valueOf(page));
        HttpRequest.getInstance().get("https://store.example/api/v2/relation/show", params,
                new JsonCallback<InstiPalnSearch>(this, true) {

                    @Override
                    public void onResponse(InstiPalnSearch data, int id) {
                        super.onResponse(data, id);
                        // Empty result: on page 1 the no-data view is shown. On a later page, the
                        // no-data view is shown only if nothing is listed yet; otherwise the list
                        // stays visible and a toast is shown.
                        if (data.getData().size() == 0) {
                            if (page == 1) {
                                mNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                if (teachers == null || teachers.size() == 0) {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    mNoData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    showToast("暂无更多数据加载哦");
                                }
                            }
                        } else {
                            // Page 1 replaces the list and later pages append. Each new entry gets
                            // item type 2 before the adapter sees it.
                            if (page == 1) {
                                teachers.clear();
                            }
                            for (int i = 0; i < data.getData().size(); i++) {
                                data.getData().get(i).setItemType(2);
                            }
                            teachers.addAll(data.getData());
                            teacherAdapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed later page steps the counter back so it is asked for again.
                        if (page > 1 && InstitutionTeacherActivity.this.page == page) {
                            InstitutionTeacherActivity.this.page--;
                        }
                    }
                });

    }
}
