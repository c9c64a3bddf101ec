/*
 * Lists withdrawal methods, with each row showing an icon loaded from the item's address, a title,
 * an optional code and a marker for the chosen method.
 */
package com.mivorix.mechanism.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionWithdrawType;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WithDrawTypeAdapter extends BaseQuickAdapter<InstitutionWithdrawType, BaseViewHolder> {

    public WithDrawTypeAdapter(@Nullable List<InstitutionWithdrawType> data) {
        super(R.layout.item_withdraw_type,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InstitutionWithdrawType item) {
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext,item.getUrl(), (ImageView)helper.getView(2131297043));
        helper.setText(R.id.title,item.getTitle());
        TextView tvCode = helper.getView(R.id.code);
        // The code line is hidden when the code is null or empty. Otherwise it is made visible
        // again, because a recycled row may have hidden it earlier.
        if (TextUtils.isEmpty(item.getCode()))
        {
            tvCode.setVisibility(View.GONE);
        }else {
            tvCode.setText(item.getCode());
            tvCode.setVisibility(View.VISIBLE);
        }
        // The marker follows each item's own chosen flag. The adapter never clears other items'
        // flags, so whether only one method appears chosen depends on how the items' flags are
        // set.
        helper.setVisible(R.id.image_,item.isChooice());
    }

}
