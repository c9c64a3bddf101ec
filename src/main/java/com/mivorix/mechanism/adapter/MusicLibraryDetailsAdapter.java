/*
 * Binds list styles to rows showing a name and a selection mark that mirrors each entry's isSelect
 * flag. Changing the flag is left to the caller. Clicks on one child view are forwarded to the
 * adapter's item-child click listener.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.MusicLibraryDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicLibraryDetailsAdapter extends BaseQuickAdapter<MusicLibraryDetails.DataBean, BaseViewHolder> {

    public MusicLibraryDetailsAdapter(@Nullable List<MusicLibraryDetails.DataBean> data) {
        super(R.layout.item_music_library_details, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicLibraryDetails.DataBean o) {
        //样式
        holder.setText(2131297416, o.getList_name());

        //勾选
        if (o.isSelect()) {
            // Selection is written in both branches, so a recycled row always matches its current
            // entry.
            holder.getView(2131297052).setSelected(true);
        } else {
            holder.getView(2131297052).setSelected(false);
        }

        // Registered on every bind; clicks reach the adapter's OnItemChildClickListener together
        // with this row's position.
        holder.addOnClickListener(2131297635);
    }
}
