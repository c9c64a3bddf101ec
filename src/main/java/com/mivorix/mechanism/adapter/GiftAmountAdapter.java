/*
 * Shows a list of amount buttons and passes the tapped row's position to an optional
 * OnClickAdapterLiner set by the caller.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.entity.ClassPrice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class GiftAmountAdapter extends BaseQuickAdapter<ClassPrice, BaseViewHolder> {
    private OnClickAdapterLiner clickListener;


    public void setClickListener(OnClickAdapterLiner clickListener) {
        this.clickListener = clickListener;
    }

    public GiftAmountAdapter(@Nullable List<ClassPrice> data) {
        super(2131493095, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassPrice item) {
        // BigDecimal.intValue drops the fraction, so 99.9 shows as "99"; the "" prefix makes the
        // value a string, so setText does not treat it as an int resource id.
        helper.setText(2131296806, "" + new BigDecimal(item.getValue()).intValue());
        helper.getView(2131296806).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener !=null){
                    // The position is read at click time, so it stays correct if rows move after
                    // binding; with no listener set, taps are ignored.
                    clickListener.setOnClick(helper.getLayoutPosition());
                }
            }
        });
    }

    public interface OnClickAdapterLiner {
        void setOnClick(int position);
    }
}
