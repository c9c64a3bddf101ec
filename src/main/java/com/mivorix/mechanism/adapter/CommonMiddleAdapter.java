/*
 * Shows a list of image cells that each span the full width at a fixed height given to the
 * constructor, with a background resource taken from the item.
 */
package com.mivorix.mechanism.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.HomeData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonMiddleAdapter extends BaseQuickAdapter<HomeData.MiddleData, BaseViewHolder> {

    private int height;

    public CommonMiddleAdapter(@Nullable List<HomeData.MiddleData> data, int height) {
        super(R.layout.item_common_middle, data);
        this.height = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.MiddleData item) {
        ImageView content = (ImageView) helper.getView(R.id.iv_content);
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        // This cast assumes the image's parent is a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is in pixels and is the same for every cell.
        linearParams.height=height;

        content.setLayoutParams(linearParams);
        // getResbg() supplies a drawable resource id, not an image URL.
        content.setBackgroundResource(item.getResbg());
    }
}
