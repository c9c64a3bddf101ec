/*
 * Shows student entries in two row layouts, chosen by the base multi-item adapter from each item's
 * type as registered in the constructor. Type 1 is a check row whose selector mirrors the item's
 * select flag. Type 2 is a work row whose select icon is shown or hidden by the single editMode
 * value shared by all type 2 rows.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeWorkStudentAdapter extends BaseMultiItemQuickAdapter<StudentMessage.StudentBean, BaseViewHolder> {
    /**
     * Starts at 0, so type 2 rows show their select icon until setEditMode stores another value.
     * Changing it does not rebind rows; the new value shows as rows are next bound.
     */
    private int editMode;

    public HomeWorkStudentAdapter(List<StudentMessage.StudentBean> data) {
        super(data);
        addItemType(1, R.layout.item_check_object);
        addItemType(2, R.layout.item_stu_work);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentMessage.StudentBean item) {
        // Item types other than 1 and 2 are not bound here.
        switch (helper.getItemViewType()) {
            case 1: {
                ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getUsername());
                // Set on every bind from isSelect(), so a recycled row never keeps the previous
                // item's selection.
                helper.getView(R.id.cb_select).setSelected(item.isSelect());
                break;
            }
            case 2: {
                helper.getView(R.id.iv_select).setVisibility(editMode != 0 ? View.GONE : View.VISIBLE);
                ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getUsername());
                // Taps on iv_select are reported through the base adapter's child click listener,
                // which receives the position.
                helper.addOnClickListener(R.id.iv_select);
                break;
            }
        }

    }

    // any value other than 0 hides the select view of type 2 items
    public void setEditMode(int mode) {
        editMode = mode;
    }
}
