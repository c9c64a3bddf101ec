/*
 * Binds one schedule entry per row: the student's name and photo, a course line, and a date range
 * reformatted from the raw start and end dates.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.entity.CurriculumCondition;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CurriculumConditionDetailsAdapter extends BaseQuickAdapter<CurriculumCondition.ListBean, BaseViewHolder> {
    private List<CurriculumCondition.ListBean> dataList;
    public CurriculumConditionDetailsAdapter(@Nullable List<CurriculumCondition.ListBean> data) {
        super(2131493089, data);
        dataList=data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CurriculumCondition.ListBean item) {
        helper.setText(2131297193, item.getStudent_name());
        // Builds the course line as the name plus "课程", a bar, then the minutes plus "分钟"; name
        // "Piano" and 45 give "Piano课程 | 45分钟".
        helper.setText(2131297191, item.getC_name() + "课程"  + " | " + item.getCourse_minute() + "分钟");
        // Each date is parsed by TimeUtils.string2Date and written back with the yyyy年MM月dd日
        // pattern, and the two are joined with a hyphen.
        String start_date = TimeUtils.date2String(TimeUtils.string2Date(item.getStart_date()), "yyyy年MM月dd日");
        String end_date = TimeUtils.date2String(TimeUtils.string2Date(item.getEnd_date()), "yyyy年MM月dd日");
        helper.setText(2131297194, start_date + "-" + end_date);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getStudent_image(), (ImageView) helper.getView(2131297192));
    }
}
