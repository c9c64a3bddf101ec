/*
 * Shows past courseware images as a selectable list. Each item's select flag sets the hint icon's
 * selected state and drawable, and shows or hides a mask over the image.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistoryCoursewareAdapter extends BaseQuickAdapter<CourseWare, BaseViewHolder> {
    public HistoryCoursewareAdapter(@Nullable List<CourseWare> data) {
        super(2131493096, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseWare item) {
        ImageView iv_mask=helper.getView(2131297050);
        ImageView iv_image=helper.getView(2131297043);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUrl(), iv_image);
        ImageView iv_hint=helper.getView(2131297052);
        // Both branches set all three views, so a recycled row shows only the current item's
        // selection.
        if(item.isSelect()){
            iv_hint.setSelected(true);
            iv_hint.setImageResource(2131624113);
            iv_mask.setVisibility(View.VISIBLE);
        }else {
            iv_hint.setSelected(false);
            iv_hint.setImageResource(2131623984);
            iv_mask.setVisibility(View.GONE);
        }
        // Taps on the hint icon go to the child-click listener; the row's look changes only after
        // the item's flag changes and the row is rebound.
        helper.addOnClickListener(2131297052);
    }
}
