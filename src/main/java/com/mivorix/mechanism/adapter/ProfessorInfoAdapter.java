/*
 * Binds each ProfessorInfo to a picture, a name and a category line prefixed with "陪练类别/". The
 * constructor is protected and passes 0 as the layout id, so only subclasses or classes in this
 * package can create it.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ProfessorInfo;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProfessorInfoAdapter extends BaseQuickAdapter<ProfessorInfo, BaseViewHolder> {

    protected ProfessorInfoAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfessorInfo item) {
        // The ImageView cast matches the type the image loader expects for img_pic.
        ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getImage(), (ImageView)helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_professor_name, item.getName());
        helper.setText(R.id.tv_category, "陪练类别/" + item.getCategory_name());
    }
}
