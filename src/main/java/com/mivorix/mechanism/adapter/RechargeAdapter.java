/*
 * Binds each recharge option to a list row that shows the amount paid and the bonus, and
 * highlights the selected option. Selection is read from each item's own flag, so the list must be
 * refreshed after a flag changes for the row colors to follow.
 */
package com.mivorix.mechanism.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.RechargeData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeData, BaseViewHolder> {
    public RechargeAdapter(@Nullable List<RechargeData> data) {
        super(R.layout.item_recharge,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeData item) {
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        TextView tvMin = helper.getView(R.id.tvMin);
        TextView tvReward = helper.getView(R.id.tvReward);
        // Both branches set the root's selected state and both text colors, so a recycled row
        // never keeps the look of the item it showed before.
        if (item.isSelect()) {
            rl_root.setSelected(true);
            tvMin.setTextColor(Color.WHITE);
            tvReward.setTextColor(Color.WHITE);
        }else {
            rl_root.setSelected(false);
            tvMin.setTextColor(mContext.getColor(R.color.black_33));
            tvReward.setTextColor(mContext.getColor(R.color.color_32353F));
        }
        // Both amounts arrive as strings and are parsed, then cut to whole numbers, so "100.50"
        // shows as 100; a null or non-numeric string throws here and stops the row from binding.
        double minCoin = Double.parseDouble(item.getMin_coin());
        double reward = Double.parseDouble(item.getReward());
        tvMin.setText(("充"+((int)minCoin)+"元"));
        tvReward.setText(("送"+((int)reward)+"元"));

    }
}
