/*
 * Shows search results as a list in which each row displays only its item's title; this adapter
 * wires no clicks or images.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.SearchMechanism;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchMechanismAdapter extends BaseQuickAdapter<SearchMechanism.DataBean, BaseViewHolder> {

    public SearchMechanismAdapter(@Nullable List<SearchMechanism.DataBean> data) {
        super(R.layout.item_search_mechanism,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchMechanism.DataBean item) {
       helper.setText(2131297185,item.getTitle());
    }
}
