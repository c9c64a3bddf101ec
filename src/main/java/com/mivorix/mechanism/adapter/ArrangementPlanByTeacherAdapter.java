/*
 * Binds one teacher per cell: a photo, a name, and a stack of text lines built in code inside
 * credit_ll_special, one line per scheduled course. It serves as the nested list inside each
 * weekday row of ArrangementPlanAdapter.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CourseArrangementPlan;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArrangementPlanByTeacherAdapter extends BaseQuickAdapter<CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean, BaseViewHolder> {

    public ArrangementPlanByTeacherAdapter(@Nullable List<CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean> data) {
        super(R.layout.item_arrangement_plan_by_teacher, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean item) {
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getTeacherImg(), (ImageView) helper.getView(R.id.img_photo));
        helper.setText(R.id.tv_name, item.getTeacherName());
        LinearLayout credit_ll_special = helper.getView(R.id.credit_ll_special);
        // Cleared first because cells are recycled; without this, lines from earlier bindings
        // would pile up under the new ones.
        credit_ll_special.removeAllViews();
        // getCourse() must not be null. An empty list leaves the container empty.
        for (int i = 0; i < item.getCourse().size(); i++) {
            CourseArrangementPlan.CourseArrangementPlanCourse.CourseBean.CourseInfo t = item.getCourse().get(i);
            // Each line joins start, duration and type with spaced bars, so start 09:00, duration
            // 45 and type A give 09:00  |  45  |  A.
            String s = t.getStart() + "  |  " + t.getDuration() + "  |  " + t.getType();
            TextView creditText = new TextView(mContext);
            creditText.setTextSize(13);
            // The text is 13sp opaque gray, with 16px of bottom padding to space the lines apart.
            creditText.setTextColor(0xff999999);
            creditText.setPadding(0, 0, 0, 16);
            creditText.setText(s);
            credit_ll_special.addView(creditText);
        }

    }

}
