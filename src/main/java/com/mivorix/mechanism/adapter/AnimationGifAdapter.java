/*
 * Binds gift entries into list cells. Each cell shows a logo image, a title, a count or price
 * line, and a check view whose selected state follows the entry's click flag. The showNumber flag
 * passed to the constructor decides, for the adapter's whole lifetime, whether the line shows the
 * held quantity or the price in points.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnimationGifAdapter extends BaseQuickAdapter<BackPackageGift, BaseViewHolder> {
    private boolean showNumber;

    public AnimationGifAdapter(@Nullable List<BackPackageGift> data, boolean showNumber) {
        super(R.layout.item_animation_gift, data);
        this.showNumber = showNumber;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BackPackageGift item) {
        //礼物动画
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext,item.getLogo(),helper.getView(R.id.iv_logo));
        helper.setText(2131296947,item.getTitle());
        if (showNumber) {
            helper.setText(R.id.tv_points,item.getNum());
        } else {
            // The price form appends the points suffix, so a buy_points of 50 shows as 50积分.
            helper.setText(R.id.tv_points,item.getBuy_points()+"积分");
        }
        View view = helper.getView(R.id.check);
        // Both branches set the state, so a recycled cell never keeps another entry's checked
        // state.
        if (item.isClick()) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

    }
}
