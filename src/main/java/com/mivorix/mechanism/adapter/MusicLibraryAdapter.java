/*
 * Binds music library entries to rows showing a cover with rounded corners, the name, the author
 * and the source. The corner radius is 6dp, converted to pixels through SizeUtils.dp2px so it
 * keeps the same size across screen densities. All text is set as received.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.MusicLibraryData;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicLibraryAdapter extends BaseQuickAdapter<MusicLibraryData.DataBean, BaseViewHolder> {

    public MusicLibraryAdapter(@Nullable List<MusicLibraryData.DataBean> data) {
        super(R.layout.item_music_library, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicLibraryData.DataBean dataBean) {
        //Logo
        ImageView logo = holder.getView(2131297390);
        // The cover is loaded through the shared ImageLoaderUtil instance on every bind, so a
        // recycled row shows the current entry's cover.
        ImageLoaderUtil.getInstance().loadRoundImageNo(mContext, dataBean.getCover(), logo, SizeUtils.dp2px(6.0F));

        //标题
        holder.setText(2131297416, dataBean.getName());

        //作者
        holder.setText(R.id.teacher, dataBean.getAuthor());

        //来源
        holder.setText(R.id.source, dataBean.getSource());
    }
}
