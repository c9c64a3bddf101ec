/*
 * Shows each ProfessorInfo's name in tv_tags. Like ProfessorInfoAdapter, its constructor is
 * protected and passes 0 as the layout id.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ProfessorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProfessorTagsAdapter extends BaseQuickAdapter<ProfessorInfo, BaseViewHolder> {

    protected ProfessorTagsAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfessorInfo item) {
        helper.setText(R.id.tv_tags, item.getName());
    }
}
