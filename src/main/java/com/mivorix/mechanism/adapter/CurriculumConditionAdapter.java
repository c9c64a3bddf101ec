/*
 * Lists schedule time slots, each with its start time as a header above a nested vertical list of
 * that slot's entries, which CurriculumConditionDetailsAdapter binds.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.entity.CurriculumCondition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CurriculumConditionAdapter extends BaseQuickAdapter<CurriculumCondition, BaseViewHolder> {
    public CurriculumConditionAdapter(@Nullable List<CurriculumCondition> data) {
        super(2131493088, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CurriculumCondition item) {
        String start_time = item.getStart_time();
        // Cuts from the last colon onward, dropping the seconds, so "14:30:00" shows as "14:30".
        start_time = start_time.substring(0, start_time.lastIndexOf(":"));
        helper.setText(2131297137, start_time);
        RecyclerView recyclerView=helper.getView(2131297136);
        // A new layout manager and child adapter are made on every bind, so a recycled row always
        // shows the current slot's list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new CurriculumConditionDetailsAdapter(item.getList()));
    }
}
