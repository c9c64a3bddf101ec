/*
 * Binds NotificationData.DataBean items to cards that show the time, title, abstract and an
 * expandable detail text. Whether a card is expanded is stored in the item's showing flag, so it
 * follows the data rather than the recycled view. Tapping an unread card (status 0) while a
 * read-status listener is set only reports its position. Any other tap flips the flag and rebinds
 * that single row.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.NotificationData;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotificationAdapter extends BaseItemDraggableAdapter<NotificationData.DataBean, BaseViewHolder> {

    public NotificationAdapter(int layoutResId, @Nullable List<NotificationData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationData.DataBean item) {
        helper.setText(R.id.tv_notification_time, item.getCreated_at());
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        TextView tv_detailed_content = helper.getView(R.id.tv_detailed_content);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);

        // The title is deselected only for status 0; any other status marks it selected.
        if (item.getStatus() == 0) {
            tv_title.setSelected(false);
        } else {
            tv_title.setSelected(true);
        }
        // The arrow's selected state and the detail visibility both follow the item's showing
        // flag, so an expanded item reopens expanded after its view is recycled.
        if (item.isShowing()) {
            iv_arrow.setSelected(true);
            tv_detailed_content.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setSelected(false);
            tv_detailed_content.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_abstract, item.getIntroduce());
        CardView card_view = helper.getView(R.id.content);
        tv_detailed_content.setText(item.getDetail());

        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a read-status listener, unread cards fall through to the toggle, so they
                // still expand and collapse.
                if (item.getStatus() == 0 && readStatusListener != null) {
                    readStatusListener.onChangeReadStatus(helper.getLayoutPosition());
                } else {
                    if (item.isShowing()) {
                        item.setShowing(false);
                    } else {
                        item.setShowing(true);
                    }
                    // Rebinding the single row makes convert apply the new showing flag to the
                    // arrow and the detail text.
                    notifyItemChanged(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Null until setReadStatusListener is called; it is read at tap time.
     */
    private OnChanegReadStatusListener readStatusListener;

    public interface OnChanegReadStatusListener {
        void onChangeReadStatus(int position);
    }

    public void setReadStatusListener(OnChanegReadStatusListener readStatusListener) {
        this.readStatusListener = readStatusListener;
    }
}
