/*
 * Shows a student's course arrangement plans as an expandable list, fetched five plans per page
 * from the server. initView reads agencyId, userId, userName and courseNum from the launching
 * intent, builds the adapter over the shared items list and requests page 1. The refresh and
 * load-more listeners from bindEvent reset or advance the page counter and request again.
 * loadPlans sends the request and, on success, either shows the empty view or hands the plans to
 * addPlans, which turns each plan's dates, weekdays and lesson times into adapter entities. Both
 * arrange buttons open CourseArrangementActivity with the student's id, name and hour count.
 */
package com.mivorix.mechanism.activity.institution;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.ArrangementPlanAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseArrangementPlan;
import com.mivorix.mechanism.entity.StudentCoursePlan;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CourseArrangementListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mNoData)
    RelativeLayout mNoData;
    @BindView(R.id.right)
    TextView mRight;

    /**
     * Created once in initView and notified after each plan is appended, so it must exist before
     * any response arrives.
     */
    private ArrangementPlanAdapter planAdapter;
    /**
     * Backing list shared with the adapter: page 1 results replace its contents, later pages
     * append to it.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();

    /**
     * Page counter: reset to 1 on refresh, incremented on load-more, and stepped back when a later
     * page fails.
     */
    private int page = 1;
    /**
     * Intent extras; agencyId and userId go into every list request, while userName and courseNum
     * are only forwarded when opening the arrangement screen.
     */
    private String agencyId;
    private String userId;
    private String userName;
    private String courseNum;

    @Override
    public void bindEvent() {

        // Pull-to-refresh starts over from page 1; finishRefresh runs as soon as loadPlans
        // returns, not from the response callback.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadPlans(page);
                mRefreshLayout.finishRefresh();
            }
        });
        // Load-more asks for the next page number; onError in loadPlans undoes the increment if
        // that page fails.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadPlans(page);
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initEventData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        mTitle.setText("排课情况");
        // The title bar's right text view is restyled into a small visible button; its layout
        // params are cast to RelativeLayout params, so the view must sit in a RelativeLayout.
        RelativeLayout.LayoutParams mRightParams = (RelativeLayout.LayoutParams) mRight.getLayoutParams();
        mRightParams.width = SizeUtils.dp2px(54);
        mRightParams.height = SizeUtils.dp2px(20);
        mRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRight.setLayoutParams(mRightParams);
        mRight.setTextSize(10);
        mRight.setBackgroundResource(2131230845);
        mRight.setText("继续排课");
        mRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRight.setTextColor(Color.WHITE);
        mRight.setVisibility(View.VISIBLE);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getExtras() is used without a null check, so the screen must be started with a bundle
        // holding these four keys.
        Bundle bundle = getIntent().getExtras();
        agencyId = bundle.getString("agencyId");
        userId = bundle.getString("userId");
        userName = bundle.getString("userName");
        courseNum = bundle.getString("courseNum");

        // The adapter is attached before the first request so addPlans can notify it.
        planAdapter = new ArrangementPlanAdapter(items);
        mRecyclerView.setAdapter(planAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        loadPlans(page);
    }

    @Override
    protected int layoutResID() {
        return 2131492909;
    }

    @OnClick({R.id.back, R.id.arrange,R.id.right})
    public void onViewClicked(View view) {


        // The student's fields are put under the keys id, name and courseHour; the bundle is built
        // on every click, including back, where it goes unused.
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        bundle.putString("name", userName);
        bundle.putString("courseHour", courseNum);

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The arrange button and the title-bar right button do the same thing.
            case R.id.arrange:
                launcher(this, CourseArrangementActivity.class,bundle);
                break;
            case R.id.right:
                launcher(this, CourseArrangementActivity.class,bundle);
                break;
        }
    }

    /**
     * Requests one page of this student's plans for the store, five per page, with type fixed to
     * student.
     */
    private void loadPlans(int pageNo) {

        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", agencyId);
        params.put("userid", userId);
        params.put("type", "student");
        params.put("page", String.valueOf(pageNo));
        params.put("pagesize", "5");
        HttpRequest.getInstance().get("https://store.example/api/v2/getplanlists", params, new JsonCallback<List<StudentCoursePlan>>(this, false) {

            @Override
            public void onResponse(List<StudentCoursePlan> response, int id) {
                super.onResponse(response, id);

                // An empty page marks the end of the data and disables load-more; on page 1 the
                // empty view replaces the list, while on a later page the existing rows stay and a
                // toast reports there is nothing more.
                if (response.size() == 0) {
                    mRefreshLayout.setNoMoreData(true);
                    if (pageNo == 1) {
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                        ToastUtils.showShort(CourseArrangementListActivity.this, "暂无更多数据加载");
                    }
                } else {

                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    // Only page 1 clears the list, so a refresh replaces rows instead of
                    // duplicating them; e.g. five rows plus a page 2 with three plans gives eight.
                    if (pageNo == 1) {
                        items.clear();
                    }
                    addPlans(response);
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed later page steps the counter back so it is asked for again.
                if (pageNo > 1 && page == pageNo) {
                    // The page == pageNo check leaves the counter alone if a refresh or another
                    // load-more has moved it since this request; e.g. page 3 fails while page is
                    // still 3, page becomes 2, and the next load-more asks for 3 again.
                    page--;
                }
            }
        });
    }

    /**
     * Each server plan becomes one CourseArrangementPlan whose sub items are one entry per
     * weekday, each holding that day's lesson times, and is appended to items.
     */
    private void addPlans(List<StudentCoursePlan> plansList) {

        for (int i = 0; i < plansList.size(); i++) {

            StudentCoursePlan studentCoursePlan = plansList.get(i);
            CourseArrangementPlan plan = new CourseArrangementPlan();
            List<CourseArrangementPlan.CourseArrangementPlanCourse> shippingMap = new ArrayList<>();

            String start_date = studentCoursePlan.getStart_date();
            String end_date = studentCoursePlan.getEnd_date();

            // The start and end values must contain a space, since only the text before it is kept
            // and indexOf returning -1 would make substring throw; the first hyphen then becomes
            // 年, the rest become 月, and 日 is appended, so yyyy-MM-dd turns into yyyy年MM月dd日.
            String startStr = start_date.substring(0, start_date.indexOf(" "));
            String endStr = end_date.substring(0, end_date.indexOf(" "));

            startStr = startStr.replaceFirst("-", "年").replace("-", "月") + "日";
            endStr = endStr.replaceFirst("-", "年").replace("-", "月") + "日";

            // The displayed period joins the two converted dates with a hyphen.
            plan.setTime(startStr + "-" + endStr);

            // Course name and teacher belong to the plan, so every lesson entry below repeats
            // them.
            String cName = studentCoursePlan.getC_name();
            String teacherImg = studentCoursePlan.getTeacher().getImage();
            String teacherName = studentCoursePlan.getTeacher().getUsername();

            for (int j = 0; j < studentCoursePlan.getPlan_time().size(); j++) {

                CourseArrangementPlan.CourseArrangementPlanCourse planCourse = new CourseArrangementPlan.CourseArrangementPlanCourse();

                String weekDay = studentCoursePlan.getPlan_time().get(j).getWeek_day();

                // Weekday 0 is mapped to the Sunday label here; every other value goes through
                // StringUtils.getWeekDay.
                weekDay = weekDay.equals("0") ? "周日" : StringUtils.getWeekDay(weekDay);
                planCourse.setWeekDay(weekDay);

                List<StudentCoursePlan.PlanTimeBean.ListBean> list = studentCoursePlan.getPlan_time().get(j).getList();

                List<CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean> lists = new ArrayList<>();
                for (int k = 0; k < list.size(); k++) {

                    StudentCoursePlan.PlanTimeBean.ListBean listBean = list.get(k);

                    CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean courseBean = new CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean();

                    courseBean.setTeacherImg(teacherImg);
                    courseBean.setTeacherName(teacherName);

                    List<CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean.CourseInfo> courseInfo = new ArrayList<>();


                    // Each lesson contributes its start time, its minute count with the minutes
                    // suffix, and the plan's course name as its type.
                    for (int n = 0; n < listBean.getList().size(); n++) {

                        StudentCoursePlan.PlanTimeBean.ListBean.Course course = listBean.getList().get(n);

                        CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean.CourseInfo info = new CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean.CourseInfo();

                        String start = course.getStart_time();
                        // Drops the seconds by keeping text up to the last colon, so 09:30:00
                        // becomes 09:30.
                        String startTime = start.substring(0, start.lastIndexOf(":"));
                        info.setStart(startTime);
                        info.setDuration(course.getCourse_minute() + "分钟");
                        info.setType(cName);
                        courseInfo.add(info);
                    }

                    courseBean.setCourse(courseInfo);

                    lists.add(courseBean);
                    // Called on every pass with the same growing list, so after the loop
                    // planCourse holds all entries for that weekday.
                    planCourse.setList(lists);
                }

                shippingMap.add(planCourse);
            }
            // The same weekday list is stored both as shippingMap and as the plan's sub items,
            // which expandAll opens under the plan row.
            plan.setShippingMap(shippingMap);
            plan.setSubItems(shippingMap);

            items.add(plan);


            // Notify and expandAll run after each appended plan, so every plan's weekday rows are
            // shown without a tap.
            planAdapter.notifyDataSetChanged();
            planAdapter.expandAll();
        }
    }
}
