/*
 * Binds institution dynamic entries into item_homer_dynamic rows by loading the logo into iv_head
 * and setting the title and remark text; the base adapter calls convert for each bound row.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionDynamic;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomerDynamicAdapter extends BaseQuickAdapter<InstitutionDynamic.DataBean, BaseViewHolder> {

    public HomerDynamicAdapter(@Nullable List<InstitutionDynamic.DataBean> data) {
        super(R.layout.item_homer_dynamic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InstitutionDynamic.DataBean item) {
        // The logo is loaded as a plain image, not cropped to a circle.
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getLogo(),
                (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.remarkTv, item.getRemark());
    }
}
