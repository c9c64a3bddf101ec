/*
 * Lists course categories in a dialog as tags, marking each chosen one by setting the tag's
 * selected state and showing a flag icon. Both are driven by the item's select flag on every bind.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherSettledDialogAdapter extends BaseQuickAdapter<CoursesClassification, BaseViewHolder> {

    public TeacherSettledDialogAdapter(@Nullable List<CoursesClassification> data) {
        super(R.layout.item_teacher_settled_dialog,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CoursesClassification item) {
        TextView tvTag = helper.getView(2131297141);
        ImageView iv_flag = helper.getView(R.id.iv_flag);

        tvTag.setText(item.getCategory_name());
        tvTag.setSelected(item.isSelect());
        // The flag is hidden explicitly in the unselected case, because a recycled row may still
        // show the icon from a selected category it displayed before.
        if (item.isSelect()) {
            iv_flag.setVisibility(View.VISIBLE);
        } else {
            iv_flag.setVisibility(View.GONE);
        }

    }

}
