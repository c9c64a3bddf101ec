/*
 * Binds gift entries in three layouts chosen by each item's view type. Type 0 is a backpack tile
 * with a count or points and a status badge, type 1 is a shop row with a price and quantity views,
 * and type 2 is a record line of who sent which gift. The displayMode field picks between count,
 * points and price text inside types 0 and 1, and must be set before binding. Child clicks from
 * type 1 rows go to the base adapter's child-click listener.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;

import com.mivorix.mechanism.entity.BackPackageGift;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvaluateGiftAdapter extends BaseMultiItemQuickAdapter<BackPackageGift,BaseViewHolder> {

    private int displayMode;//显示模式

    public EvaluateGiftAdapter(List<BackPackageGift> data) {
        super(data);
        // Item types 0, 1 and 2 each map to their own layout, and convert switches on the same
        // three numbers.
        addItemType(0, 2131493091);
        addItemType(1, 2131493093);
        addItemType(2, 2131493140);
    }

    /**
     * 类型0：1 调整条目高度，3 显示积分；类型1：2 显示积分
     */
    public void setDisplayMode(int displayMode) {
        // Only stores the mode; rows already bound change after they are rebound.
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BackPackageGift item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Mode 1 widens the tile to full width with a 111dp height; the cast needs the
                // tile to be the row's root view, because its params come from the RecyclerView.
                if (displayMode == 1){
                    RelativeLayout layout_item= helper.getView(2131297635);
                    ViewGroup.MarginLayoutParams  params=(RecyclerView.LayoutParams)layout_item.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height=SizeUtils.dp2px(111f);
                    layout_item.setLayoutParams(params);

                    helper.setText(2131296939, "x" + item.getNum());
                }else if(displayMode == 3){
                    // Mode 3 shows the price in points, so 50 shows as "50积分".
                    helper.setText(2131296939, item.getBuy_points()+"积分");
                }else {
                    helper.setText(2131296939, "x" + item.getNum());

                }
                helper.setText(2131296938, item.getTitle());

                ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getLogo(),(ImageView) helper.getView(2131296935));
                ImageView iv_gift_status_icon=helper.getView(2131296942);
                // Status 0, or any value other than -1, 1 and 2, hides the badge; each of those
                // three values shows its own drawable.
                int giftStatus=item.getGiftStatus();
                if(giftStatus==0){
                    iv_gift_status_icon.setVisibility(View.GONE);
                }else if(giftStatus==-1){
                    iv_gift_status_icon.setVisibility(View.VISIBLE);
                    iv_gift_status_icon.setImageResource(2131624044);
                }else if(giftStatus==1){
                    iv_gift_status_icon.setImageResource(2131623984);
                    iv_gift_status_icon.setVisibility(View.VISIBLE);
                }else if(giftStatus==2){
                    iv_gift_status_icon.setImageResource(2131624113);
                    iv_gift_status_icon.setVisibility(View.VISIBLE);
                }else {
                    iv_gift_status_icon.setVisibility(View.GONE);
                }
                break;
            case 1:

                // Mode 2 prices in points; every other mode shows sell_coin after a yuan sign,
                // such as "¥12".
                if (displayMode == 2){
                    helper.setText(2131296940, item.getBuy_points()+"积分");
                }else {
                    helper.setText(2131296940,"¥"+  item.getSell_coin());
                }

                helper.setText(2131296938, item.getTitle());
                ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getLogo(),(ImageView) helper.getView(2131296937));

                helper.setText(2131297467, item.getNum());
                // The add view and two more ids report child clicks, so a single listener tells
                // them apart by view id and row position.
                helper.addOnClickListener(R.id.add);
                helper.addOnClickListener(2131297616);
                helper.addOnClickListener(2131296792);
                break;
            case 2:
                // Record rows show the sender's image, the gift logo, the username and one line of
                // created time, gift title and count; title "Rose" with num 3 ends the line with
                // "Rose x3".
                ImageLoaderUtil.getInstance().loadCircleImage(mContext, item.getImage(),(ImageView) helper.getView(2131297043));
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getLogo(),(ImageView) helper.getView(2131296935));
                helper.setText(2131297416,item.getUsername());
                helper.setText(R.id.time,  item.getCreated_at() + " " + item.getTitle() + " x" + item.getNum());
                break;
        }
    }
}
