/*
 * Shows image URLs as cells, each with a delete icon, ending with an add cell. The state value
 * decides whether these editing controls appear.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompleteTeacherAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * States 1 and 3 hide both the add cell and the delete icons; every other value shows them.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public CompleteTeacherAdapter(@Nullable List<String> data) {
        super(R.layout.item_complete_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iconDel = (ImageView) helper.getView(R.id.iv_del);

        // The last cell is the "add" button unless the state is 1 or 3
        if (helper.getLayoutPosition() == getData().size() - 1 && (state != 1 && state != 3)) {
            helper.getView(R.id.ll_icon_add).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_icon).setVisibility(View.GONE);
            iconDel.setVisibility(View.GONE);

        } else {
            helper.getView(R.id.ll_icon_add).setVisibility(View.GONE);
            ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, item, imageView);
            if (state == 1 || state == 3) {
                iconDel.setVisibility(View.GONE);
            } else {
                iconDel.setVisibility(View.VISIBLE);
            }
        }

        // Registers the delete icon for the base adapter's child click callback, which receives
        // the tapped position.
        helper.addOnClickListener(R.id.iv_del);

    }
}
