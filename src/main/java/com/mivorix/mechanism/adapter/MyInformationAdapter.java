/*
 * Binds MyInformationList entries to swipeable rows that show the store's title, culture text and
 * logo, and optionally a class-hour count. The showHours value given at construction decides the
 * hour line for every row. Each row has two click routes, each reported to its own optional
 * listener with the row's current layout position. The "退出" action in the swipe menu goes to the
 * delete listener, and a tap on the row root goes to the details listener.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.MyInformationList;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyInformationAdapter extends BaseItemDraggableAdapter<MyInformationList, BaseViewHolder> {

    /**
     * 0 hides the class-hour line for every row; any other value shows it. It is fixed for the
     * adapter's lifetime.
     */
    private int showHours;

    public MyInformationAdapter(@Nullable List<MyInformationList> data, int showHours) {
        super(R.layout.item_my_information, data);
        this.showHours = showHours;
    }

    private OnLookAnencyDetailsListener lookAnencyDetailsListener;

    public interface OnLookAnencyDetailsListener {
        void onLookDetails(int position);
    }

    public void setLookAnencyDetailsListener(OnLookAnencyDetailsListener lookAnencyDetailsListener) {
        this.lookAnencyDetailsListener = lookAnencyDetailsListener;
    }

    private DelOnClockListener delOnClockListener;

    public interface DelOnClockListener {
        void onDelete(int position);
    }

    public void setDelOnClockListener(DelOnClockListener mDelOnClockListener) {
        this.delOnClockListener = mDelOnClockListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyInformationList item) {
        // getStore() is read for the title, the culture text and the logo, so each item needs a
        // store object.
        helper.setText(R.id.tv_name, item.getStore().getTitle());
        EasySwipeMenuLayout swipe_menu_layout = helper.getView(R.id.swp_right_layout);
        helper.setText(R.id.tv_course, item.getStore().getCulture());
        TextView tv_class_hours_number = helper.getView(R.id.tv_class_hours_number);
        if (showHours == 0){
            tv_class_hours_number.setVisibility(View.GONE);
        }else {
            tv_class_hours_number.setVisibility(View.VISIBLE);
            // Shows "课时数：" followed by getStudent_hour().
            tv_class_hours_number.setText("课时数：" + item.getStudent_hour());
        }
        
        // The menu label is set in code on every bind rather than taken from the layout.
        helper.setText(R.id.tv_delete, "退出");
        CustomShapeImageView img_logo = helper.getView(R.id.img_logo);
        ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getStore().getLogo(), img_logo);
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, so it reflects moves since the bind.
                // RecyclerView returns -1 for a holder that is no longer laid out.
                if (delOnClockListener != null) {
                    // Resets the swipe layout's state before the delete listener is told.
                    swipe_menu_layout.resetStatus();
                    delOnClockListener.onDelete(helper.getLayoutPosition());
                }
            }
        });


        helper.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without a details listener; the position is read at tap time, as
                // for delete.
                if (lookAnencyDetailsListener != null) {
                    lookAnencyDetailsListener.onLookDetails(helper.getLayoutPosition());
                }
            }
        });
    }
}
