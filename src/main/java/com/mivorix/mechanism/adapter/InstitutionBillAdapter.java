/*
 * Binds wallet records into bill rows with an avatar, a title, a reformatted month-day time and an
 * amount prefixed with the yuan sign.
 */
package com.mivorix.mechanism.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.WalletNote;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionBillAdapter extends BaseQuickAdapter<WalletNote, BaseViewHolder> {
    public InstitutionBillAdapter(@Nullable List<WalletNote> data) {
        super(R.layout.item_institution_bill, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WalletNote item) {
        // The student image is used unless it is null or empty, in which case the business image
        // is loaded.
        if (!TextUtils.isEmpty(item.getStudent_image())) {
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getStudent_image(), (ImageView) helper.getView(R.id.iv_head));
        }else  {
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getBusiness_image(), (ImageView) helper.getView(R.id.iv_head));
        }
        helper.setText(R.id.tv_title, item.getTitle());
        String time = item.getUpdated_at();
        String[] split = time.split(" ");
        // Index 5 drops a "yyyy-" prefix, so "yyyy-03-15 10:20:00" becomes "03月15日10:20:00": each
        // "-" turns into the month marker and a day marker is appended. The time follows with no
        // space. A value without a space makes split[1] throw.
        String substring = split[0].substring(5, split[0].length());
        String timeT = substring.replace("-", "月") + "日";
        helper.setText(R.id.time, timeT + split[1]);

        helper.setText(R.id.amount, "¥" + item.getCoin());
    }
}
