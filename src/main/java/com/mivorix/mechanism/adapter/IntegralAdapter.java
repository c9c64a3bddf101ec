/*
 * Binds ShowPoints entries to rows showing the points value and the coin value followed by 元, each
 * turned into text by string concatenation.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ShowPoints;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<ShowPoints, BaseViewHolder> {

    public IntegralAdapter(@Nullable List<ShowPoints> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShowPoints o) {
        // Appending "" makes the value a String, so the text overload of setText is called rather
        // than the one that takes a string resource id.
        holder.setText(R.id.points, o.getPoints() + "");
        holder.setText(R.id.coin, o.getCoin() + "元");
    }
}
