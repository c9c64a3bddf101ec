/*
 * Shows a teacher's students in a paged, pull-to-refresh list loaded from the student index
 * endpoint, with local search and per-row deletion. Each loaded page goes to the adapter and is
 * also gathered in allStudents, which the search filters without calling the server. Deleting asks
 * for confirmation and posts to the destroy endpoint. On success it removes the row from both
 * lists and deletes the recent chat contact keyed by the saved referral code. The page field is
 * shared by the refresh, load-more and EventBus handlers. setData registers with EventBus and
 * onDestroyView unregisters.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.MyStudentAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.KeyboardUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.RecycleViewData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStudentListFragment extends BaseFragment {

    @BindView(R.id.student_search_edit)
    EditText studentSearchEdit;
    @BindView(R.id.student_search_relative)
    RelativeLayout studentSearchRelative;
    @BindView(R.id.student_text)
    TextView studentText;
    @BindView(R.id.student_list)
    RecycleViewData studentList;
    @BindView(R.id.student_text_srl)
    SmartRefreshLayout studentTextSrl;

    private MyStudentAdapter studentAdapter;
    /**
     * Given to the adapter when it is built; search clears and refills it before passing it to
     * replaceData.
     */
    private List<StudentMessage> students;
    /**
     * Holds every student received since the last page-1 load, across all later pages; it is the
     * source the search filters.
     */
    private List<StudentMessage> allStudents;

    /**
     * The 1-based page for the next request. Refresh and the EventBus reload reset it to 1,
     * load-more increments it, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Referral code of the student whose delete dialog was opened last; removeStudent uses it as
     * the chat contact id once deletion succeeds.
     */
    private String referralCode;

    @Override
    protected void setData() {
        EventBus.getDefault().register(this);
        students = new ArrayList<>();
        allStudents = new ArrayList<>();
        studentAdapter = new MyStudentAdapter(this, students);
        studentList.setAdapter(studentAdapter, new LinearLayoutManager(mActivity));
        // The first load passes isLoading true to JsonCallback; refresh and load-more pass false.
        loadStudents(true);
        setupListeners();
        setupRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGoIndex(String event) {
        // Only the two event strings below trigger a reload of page 1; any other posted string is
        // ignored.
        if (!StringUtils.isEmpty(event)) {
            if (event.equals("addStudent") || event.equals("price")) {
                page = 1;
                loadStudents(true);
            }
        }
    }

    /**
     * 事件监听
     */
    private void setupListeners() {

        studentSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String message = studentSearchEdit.getText().toString().trim();
                    if (students != null) {
                        students.clear();
                    }
                    // A query of exactly 男 or 女 also matches by sex code 1 or 2. Any other query
                    // leaves sex at -1, so only a student whose sex is also -1 would match on sex.
                    int sex = -1; // 男 1   女 2
                    if (message.equals("男")) {
                        sex = 1;
                    } else if (message.equals("女")) {
                        sex = 2;
                    }
                    for (StudentMessage studentMessage : allStudents) {
                        // Students without a username are skipped even when their sex would match.
                        if (studentMessage != null && !StringUtils.isEmpty(studentMessage.getStudent().getUsername())) {
                            // contains with an empty query is true, so searching with a blank box
                            // lists every named student again. Example: the query 女 keeps any
                            // named student whose sex is 2.
                            if (studentMessage.getStudent().getUsername().contains(message) || sex == studentMessage.getStudent().getSex())
                                students.add(studentMessage);
                        }
                    }
                    // 判断当前搜索到的数据是否空
                    if (students.size() > 0) {
                        studentList.setNoDataVisibility(false);
                    } else {
                        studentList.setNoDataVisibility(true);
                    }
                    studentAdapter.replaceData(students);
                    KeyboardUtils.hideSoftInput(mActivity);
                }
                // Returning false does not mark the action as consumed, so default editor handling
                // can still run.
                return false;
            }
        });
        studentSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is re-enabled on each touch; returning false lets the EditText still
                // handle the touch itself.
                studentSearchEdit.setFocusable(true);
                studentSearchEdit.setFocusableInTouchMode(true);
                return false;
            }
        });
        studentAdapter.setDelOnClockListener(new MyStudentAdapter.DelOnClockListener() {
            @Override
            public void onDelete(int position) {
                ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                dialog.setDialogTitle("是否要删除此同学");
                dialog.setContentVisibity("将联系人" + studentAdapter.getData().get(position).getStudent().getUsername() + "删除，将同时删除与该联系人的聊天记录");
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        deleteStudent(position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                // Saved as the dialog opens, before the user confirms, for removeStudent to read
                // after the server call.
                referralCode = students.get(position).getStudent().getReferral_code();
            }
        });
    }

    /**
     * 下拉刷新，上拉加载更多
     */
    private void setupRefresh() {
        studentTextSrl.setEnableLoadMore(true);
        studentTextSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadStudents(false);
            }
        });
        studentTextSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; onError steps it back if the load fails,
                // so the same page is asked for again.
                page++;
                loadStudents(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static MyStudentListFragment newInstance() {
        return new MyStudentListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list;
    }


    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * 删除学生
     */
    private void deleteStudent(final int position) {
        String studentId = "" + studentAdapter.getData().get(position).getStudent().getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        // The row is removed only in the success callback; the response body is not read.
        HttpRequest.getInstance().post("https://store.example/api/v1/student/destroy", params, new JsonCallback<String>(mActivity, true) {
            @Override
            public void onResponse(String response, int id) {
                removeStudent(position);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadStudents(boolean isLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("page", page + "");
        HttpRequest.getInstance().get("https://store.example/api/v1/student/index", params, new JsonCallback<List<StudentMessage>>(mActivity, isLoading) {
            @Override
            public void onResponse(List<StudentMessage> response, int id) {
                super.onResponse(response, id);
                // Page 1 replaces the adapter's rows. An empty first page shows the no-data view
                // but leaves any existing rows in the adapter.
                if (page == 1) {
                    if (response != null && response.size() > 0) {
                        studentAdapter.replaceData(response);
                        studentList.setNoDataVisibility(false);
                    } else {
                        studentList.setNoDataVisibility(true);
                    }
                    studentTextSrl.finishRefresh();
                } else {
                    // Later pages append to the adapter; an empty later page only ends the
                    // load-more animation.
                    if (response != null && response.size() > 0) {
                        studentAdapter.addData(response);
                    }
                    studentTextSrl.finishLoadMore();
                }
                // Page 1 starts the search source afresh so that a refresh does not duplicate
                // students. Example: pages 1 and 2 of 10 students each leave 20 in allStudents,
                // and the next refresh drops it back to 10.
                if (page == 1 || allStudents == null) {
                    allStudents = new ArrayList<>();
                }
                if (response != null) {
                    allStudents.addAll(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed page-1 load leaves page at 1. A failed later page is undone: if page 3
                // fails, page returns to 2 and the next load-more asks for 3 again.
                if (page == 1) {
                    studentTextSrl.finishRefresh(false);
                } else {
                    studentTextSrl.finishLoadMore(false);
                    page--;
                }
            }
        });
    }

    /**
     * 删除成功回调
     */
    private void removeStudent(int position) {
        if (allStudents != null) {
            // The object is looked up before the adapter drops its row; removing it here keeps a
            // later search from bringing the deleted student back.
            allStudents.remove(studentAdapter.getData().get(position));
        }
        studentAdapter.remove(position);
        if (studentAdapter.getData().size() > 0) {
            studentList.setNoDataVisibility(false);
        } else {
            studentList.setNoDataVisibility(true);
        }
        // Asks NIM's MsgService to delete the P2P recent contact whose account is the saved
        // referral code.
        NIMClient.getService(MsgService.class).deleteRecentContact2(referralCode, SessionTypeEnum.P2P);
    }

}
