/*
 * Binds course entries to cells that show the type, the time and a price prefixed with the yuan
 * sign.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CommonCourseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseDetailsAdapter extends BaseQuickAdapter<CommonCourseData, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonCourseData item) {
        helper.setText(2131296731,item.getType());
        helper.setText(R.id.time,item.getTime());
        // A coin value of 30 shows as ¥30.
        helper.setText(R.id.tv_text,"¥"+item.getCoin());
    }

    protected CourseDetailsAdapter() {
        // The constructor is protected, so instances come only from subclasses or this package.
        super(0);
    }
}
