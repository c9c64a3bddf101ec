/*
 * Binds homework entries into item_home_work rows, each showing an avatar, the content text and a
 * state label. The userType given at construction decides which nested user object supplies the
 * avatar. It also decides how each state is worded and styled, so one adapter serves two
 * viewpoints. The base adapter calls convert for each row it binds.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.HomeWorkData;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeWorkAdapter extends BaseQuickAdapter<HomeWorkData.DataBean, BaseViewHolder> {
    /**
     * Set once in the constructor and never changed. 0 selects the member_info avatar and the pink
     * action style for state 1; any other value selects the member avatar and the action style for
     * state 2.
     */
    private int userType;

    public HomeWorkAdapter(@Nullable List<HomeWorkData.DataBean> data, int userType) {
        super(R.layout.item_home_work, data);
        this.userType = userType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeWorkData.DataBean item) {
        // Only the branch taken is dereferenced, so for userType 0 getMember_info() must be
        // non-null, and for any other value getMember() must be.
        if (userType == 0) {
            ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getMember_info().getImage(), (ImageView) helper.getView(R.id.iv_head));
        } else {
            ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getMember().getImage(), (ImageView) helper.getView(R.id.iv_head));
        }

        helper.setText(R.id.contextTv, item.getContent());
        TextView textView = helper.getView(R.id.stateTv);
        // States other than 1, 2 and 3 leave the label untouched. A recycled row then keeps the
        // text, colour and border of the item it showed before.
        switch (item.getState()) {
            case 1:
                if (userType == 0) {
                    textView.setText("去完成");
                    textView.setTextColor(mContext.getColor(R.color.colorPink));
                    textView.setBackground(mContext.getDrawable(R.drawable.rectangle_border_pink));
                } else {
                    textView.setText("待完成");
                    textView.setTextColor(mContext.getColor(R.color.colorText3));
                    textView.setBackground(null);
                }
                break;
            case 2:
                if (userType == 0) {
                    textView.setText("待批改");
                    textView.setTextColor(mContext.getColor(R.color.colorText3));
                    textView.setBackground(null);
                } else {
                    textView.setText("去批改");
                    textView.setTextColor(mContext.getColor(R.color.colorPink));
                    textView.setBackground(mContext.getDrawable(R.drawable.rectangle_border_pink));
                }
                break;
            // State 3 looks the same for both user types: plain grey text and no border.
            case 3:
                textView.setText("已批改");
                textView.setTextColor(mContext.getColor(R.color.colorText3));
                textView.setBackground(null);
                break;
        }
    }
}
