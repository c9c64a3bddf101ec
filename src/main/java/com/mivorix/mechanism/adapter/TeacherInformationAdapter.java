/*
 * Renders a teacher's profile as a mix of title rows and image rows, choosing the layout from each
 * item's type. Title rows show the item's title, and image rows load the item's image list value
 * into an image view. Rows of any type other than 1 or 2 are left unbound.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.TeacherInformationItem;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherInformationAdapter extends BaseMultiItemQuickAdapter<TeacherInformationItem, BaseViewHolder> {

    public TeacherInformationAdapter(List<TeacherInformationItem> list) {
        super(list);
        // 1: title item, 2: image item
        addItemType(1, R.layout.item_title);
        addItemType(2, R.layout.item_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeacherInformationItem item) {
        if (helper.getItemViewType() == 1)
        {
            helper.setText(2131297188,item.getTitle());
        }else if(helper.getItemViewType() == 2)
        {
            ImageView image = helper.getView(2131297147);
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getImageList(), image);
        }
    }

}
