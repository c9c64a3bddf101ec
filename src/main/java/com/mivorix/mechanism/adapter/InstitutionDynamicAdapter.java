/*
 * Binds institution posts to swipeable rows showing a logo, title, remark text and creation time.
 * Two listeners, held in public fields that the setters also assign, receive the row's layout
 * position. The delete action in the swipe menu resets the menu before calling the delete
 * listener. A tap on the row content calls the details listener and leaves the menu alone. Each
 * callback is skipped while its listener is null.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionDynamic;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionDynamicAdapter extends BaseQuickAdapter<InstitutionDynamic.DataBean, BaseViewHolder> {

    public OnDeleteDynameicListener deleteDynamicListener;
    public OnLookDetailsListener lookDetailsListener;

    public InstitutionDynamicAdapter(@Nullable List<InstitutionDynamic.DataBean> data) {
        super(R.layout.item_institution_dynamic, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, InstitutionDynamic.DataBean o) {
        //logo
        ImageView logo = holder.getView(R.id.logo);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getLogo(), logo);

        //title
        holder.setText(R.id.title, o.getTitle());

        //content
        holder.setText(2131296467, o.getRemark());

        //time
        holder.setText(R.id.time, o.getCreated_at());

        //删除动态
        holder.getView(R.id.content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from getLayoutPosition at tap time, because a position
                // captured in convert would be stale once earlier rows are deleted.
                if (deleteDynamicListener != null) {
                    ((EasySwipeMenuLayout) (holder.getView(R.id.swipeMenu))).resetStatus();
                    deleteDynamicListener.onDeleteDynamic(holder.getLayoutPosition());
                }
            }
        });

        //详细资料
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the delete path, this one does not reset the swipe menu.
                if (lookDetailsListener != null) {
                    lookDetailsListener.onLookDetails(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setDeleteDynamicListener(OnDeleteDynameicListener deleteDynamicListener) {
        this.deleteDynamicListener = deleteDynamicListener;
    }

    public void setLookDetailsListener(OnLookDetailsListener lookDetailsListener) {
        this.lookDetailsListener = lookDetailsListener;
    }

    /**
     * Receives the layout position of the row whose delete action was tapped.
     */
    public interface OnDeleteDynameicListener {
        void onDeleteDynamic(int pos);
    }

    public interface OnLookDetailsListener {
        void onLookDetails(int pos);
    }
}
