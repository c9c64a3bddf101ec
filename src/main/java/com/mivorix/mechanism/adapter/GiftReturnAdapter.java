/*
 * Binds the gifts offered as a return gift. Each row shows a count, a title, a logo, the chosen
 * amount and a check mark that mirrors the item's click flag. Taps on the add view and two other
 * views reach the child-click listener.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//回赠礼物用
public class GiftReturnAdapter extends BaseQuickAdapter<BackPackageGift, BaseViewHolder> {

    public GiftReturnAdapter(@Nullable List<BackPackageGift> data) {
        super(2131493145, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BackPackageGift item) {
        helper.setText(2131296940, "x" + item.getNum());
        helper.setText(2131296938, item.getTitle());
        ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getLogo(),(ImageView) helper.getView(2131296937));


        // The "" prefix makes setText take a string instead of treating the number as a string
        // resource id.
        helper.setText(2131297467, "" + item.getGiftNub());
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(2131297616);
        helper.addOnClickListener(2131296784);
        ImageView item_checkbox = helper.getView(2131296950);
        // Both branches set the state, so a recycled row never keeps the previous gift's check
        // mark.
        if (item.isClick()) {
            item_checkbox.setSelected(true);
        } else {
            item_checkbox.setSelected(false);
        }
    }
}
