/*
 * Formats one weekly plan slot per row as a weekday label, a start-to-end time range and a
 * duration in minutes.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstiSchedulePlan;
import com.mivorix.mechanism.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstiPlanCourseAdapter extends BaseQuickAdapter<InstiSchedulePlan.PlanTimeBean, BaseViewHolder> {
    public InstiPlanCourseAdapter(@Nullable List<InstiSchedulePlan.PlanTimeBean> data) {
        super(R.layout.item_insti_plan_course, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InstiSchedulePlan.PlanTimeBean item) {
        // Week day "0" becomes Sunday here, and every other value goes to StringUtils.getWeekDay.
        // A null getWeek_day() throws.
        if (item.getWeek_day().equals("0")) {
            helper.setText(R.id.tv_week, "周日");
        } else {
            helper.setText(R.id.tv_week, StringUtils.getWeekDay(item.getWeek_day()));
        }
        String startTime = item.getStart_time();
        // Drops the seconds, so "09:30:00" becomes "09:30". A value with no colon gives
        // lastIndexOf -1, and substring then throws.
        String substring = startTime.substring(0, startTime.lastIndexOf(":"));
        String finishTime = item.getFirst_endtime();
        // Keeps everything from the first space on, so "D 10:15:00" gives " 10:15:00" with the
        // leading space, and " 10:15" after the seconds are cut. A value with no space makes
        // substring throw.
        String finish = finishTime.substring(finishTime.indexOf(" "), finishTime.length());
        String substring2 = finish.substring(0, finish.lastIndexOf(":"));
        helper.setText(R.id.tv_time, substring + "-" + substring2);

        helper.setText(R.id.tv_duration, item.getCourse_minute() + "分钟");
    }
}
