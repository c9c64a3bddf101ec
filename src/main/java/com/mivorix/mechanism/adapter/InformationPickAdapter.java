/*
 * Lists information entries as item_information_pickstore rows, each showing the store's title,
 * culture text and logo. A selectable flag chosen at construction swaps which of two content views
 * is visible. Entries with no store get a blanked row instead.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InformationPickAdapter extends BaseQuickAdapter<MyInformationList,BaseViewHolder> {
    // true shows contentTv2 instead of contentTv
    private boolean selectable = false;

    public InformationPickAdapter(@Nullable List<MyInformationList> data) {
        super(R.layout.item_information_pickstore, data);
    }

    /**
     * Used when the caller wants the contentTv2 variant; the one-argument constructor leaves
     * selectable false.
     */
    public InformationPickAdapter(@Nullable List<MyInformationList> data, boolean selectable) {
        super(R.layout.item_information_pickstore, data);
        this.selectable = selectable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyInformationList item) {
        // Entries without a store clear the row's views and return early.
        if (item.getStore() == null) {
            helper.setText(R.id.titleTv, "");
            helper.setText(R.id.contentTv, "");
            CustomShapeImageView emptyLogo = helper.getView(R.id.logo);
            emptyLogo.setImageDrawable(null);
            // Returning early skips the visibility switch, so contentTv and contentTv2 keep
            // whatever visibility the recycled row last had.
            return;
        }
        helper.setText(R.id.titleTv, item.getStore().getTitle());
        // contentTv gets the culture text even in selectable mode, where it is hidden. contentTv2
        // is never given text here.
        helper.setText(R.id.contentTv, item.getStore().getCulture());
        if (selectable){
            helper.getView(R.id.contentTv2).setVisibility(View.VISIBLE);
            helper.getView(R.id.contentTv).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.contentTv2).setVisibility(View.GONE);
            helper.getView(R.id.contentTv).setVisibility(View.VISIBLE);
        }

        CustomShapeImageView imageView = helper.getView(R.id.logo);
        ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getStore().getLogo(), imageView);
    }
}
