/*
 * Renders course categories as tags whose selected state mirrors each item's select flag, so the
 * layout's state-based drawables mark the chosen categories. To change a selection, update the
 * item and then notify the adapter.
 */
package com.mivorix.mechanism.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubjectChooseAdapter extends BaseQuickAdapter<CoursesClassification, BaseViewHolder> {

    public SubjectChooseAdapter(@Nullable List<CoursesClassification> data) {
        super(R.layout.item_big_subject_choose,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CoursesClassification item) {
        TextView tvTag = helper.getView(2131297182);
        tvTag.setText(item.getCategory_name());
        tvTag.setSelected(item.isSelect());
    }
}
