/*
 * Binds wallet records to rows whose title and icon depend on showMode. Mode 0 shows the record's
 * title and its remote icon; any other mode shows its info text with a fixed local icon. Every row
 * also shows the update time rewritten as month and day, the coin amount with a currency sign
 * after its first character, and a label for the state code.
 */
package com.mivorix.mechanism.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.WalletNote;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionWalletAdapter extends BaseQuickAdapter<WalletNote, BaseViewHolder> {

    /**
     * Defaults to 0. setShowMode only stores the value, so rows already bound change only after
     * the adapter is refreshed.
     */
    private int showMode;

    public InstitutionWalletAdapter(@Nullable List<WalletNote> data) {
        super(R.layout.item_institution_wallet, data);
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletNote o) {
        if (showMode == 0) {
            holder.setText(2131297763, o.getTitle());

            //logo
            ImageView logo = holder.getView(R.id.logo);
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getIcon(), logo);
        } else {
            holder.setText(2131297763, o.getInfo());

            ImageView image = holder.getView(R.id.logo);
            image.setImageResource(R.drawable.zhifubao);
        }

        //time
        String updated_at = o.getUpdated_at();
        if (!TextUtils.isEmpty(updated_at)) {
            String[] values = updated_at.split(" ");
            // From "yyyy-MM-dd HH:mm:ss" the year and first dash are dropped and the remaining
            // dash becomes 月, giving "MM月dd号 HH:mm:ss". The value must contain a space, since
            // values[1] is read.
            String month = values[0].substring(values[0].indexOf("-") + 1, values[0].length()).replace("-", "月") + "号 ";
            holder.setText(R.id.time, month + values[1]);
        }

        //price
        String coin = o.getCoin();
        // The first character stays in front, so "+100" becomes "+ ¥100"; coin must be non-null
        // and not empty.
        holder.setText(R.id.price, coin.substring(0, 1) + " ¥" + coin.substring(1, coin.length()));

        //提现状态
        TextView withdrawalState = holder.getView(2131297796);
        int state = o.getState();
        // Codes 0 to 4 map to failed, under review, in transit, succeeded and cancelled.
        switch (state) {
            case 0:
                withdrawalState.setText("失败");
                break;
            case 1:
                withdrawalState.setText("审核中");
                break;
            case 2:
                withdrawalState.setText("到账中");
                break;
            case 3:
                withdrawalState.setText("成功");
                break;
            case 4:
                withdrawalState.setText("取消");
                break;
        }
    }
}
