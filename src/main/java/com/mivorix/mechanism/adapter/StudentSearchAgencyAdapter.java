/*
 * Lists search results for a student, with each row showing its item's logo, title and culture
 * text. Clicks on the add button go through the adapter's child click listener, so the screen that
 * owns this adapter handles adding an entry by its position.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.SearchMechanism;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StudentSearchAgencyAdapter extends BaseQuickAdapter<SearchMechanism.DataBean, BaseViewHolder> {

    public StudentSearchAgencyAdapter(@Nullable List<SearchMechanism.DataBean> data) {
        super(R.layout.item_student_search_agency,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchMechanism.DataBean item) {
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getLogo(), (ImageView)helper.getView(2131297043));
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.tvBriefly,item.getCulture());
        helper.addOnClickListener(R.id.add);
    }
}
