/*
 * Shows style options as tiles built from local resources. Each item supplies a background
 * drawable id, an icon drawable id and a content text, and these are set straight onto the row's
 * views without any network loading.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.HomeData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherSelectStyleAdapter extends BaseQuickAdapter<HomeData.MiddleData, BaseViewHolder> {
    public TeacherSelectStyleAdapter(@Nullable List<HomeData.MiddleData> data) {
        super(R.layout.item_teacher_select_style,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeData.MiddleData item) {
        ImageView ivBg = helper.getView(R.id.ivBg);
        ImageView resIcon = helper.getView(R.id.iv_icon);
        ivBg.setImageResource(item.getResbg());
        resIcon.setImageResource(item.getResIcon());
        helper.setText(2131296439,item.getContent());
    }
}
