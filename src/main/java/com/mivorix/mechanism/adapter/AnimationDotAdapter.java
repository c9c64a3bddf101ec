/*
 * Binds one Boolean per indicator dot in a list, where true marks the current dot. The style field
 * picks between two ways of drawing each dot.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnimationDotAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    private int style;

    public AnimationDotAdapter(@Nullable List<Boolean> data) {
        super(R.layout.dot_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Boolean item) {
        ImageView dot = helper.getView(R.id.iv_dot);
        // A non-zero style sets one of two background drawables depending on the item. Style 0
        // uses a single drawable and lets the view's selected state carry the item's value.
        if (style != 0) {
            if (item) {
                dot.setBackgroundResource(R.drawable.dot_selected);
            } else {
                dot.setBackgroundResource(R.drawable.dot_enable);
            }
        } else {
            dot.setBackground(mContext.getDrawable(R.drawable.banner_dot));
            dot.setSelected(item);
        }
    }
}
