/*
 * Binds teachers to swipeable rows showing an avatar, a "name/category" line, a condition value
 * and a sex icon. One OnUnbindListener handles two actions: the unbind action in the swipe menu
 * and taps on the row content. Each path resets the swipe menu and then passes the row's current
 * layout position. While no listener is set, both taps are ignored.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstiPalnSearch;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionTeacherAdapter extends BaseQuickAdapter<InstiPalnSearch.DataBean, BaseViewHolder> {

    public OnUnbindListener unbindListener;

    public InstitutionTeacherAdapter(@Nullable List<InstiPalnSearch.DataBean> data) {
        super(R.layout.item_institution_teacher, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, InstiPalnSearch.DataBean o) {
        // Member info is optional, and the avatar, the name line and the condition text all depend
        // on it.
        if (o.getMemberinfo() != null) {
            //头像
            ImageView head = holder.getView(R.id.head);
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getMemberinfo().getImage(), head);

            //姓名 - 类别
            holder.setText(2131297891, o.getMemberinfo().getTruename() + "/" + o.getMemberinfo().getCategory_name());

            //课数
            holder.setText(R.id.classcount, o.getMemberinfo().getCondition());
        }

        //性别
        ImageView sex = holder.getView(R.id.sex);
        // A sex value of 1 selects the male icon; every other value, 0 included, shows the female
        // icon. getMember() is read without a null check, so it must be present.
        if (o.getMember().getSex() == 1) {
            sex.setImageResource(R.drawable.male);
        } else {
            sex.setImageResource(R.drawable.female);
        }

        //滑动
        EasySwipeMenuLayout swipeMenu = holder.getView(R.id.swipeMenu);
        holder.getView(R.id.content_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unbindListener != null) {
                    swipeMenu.resetStatus();
                    unbindListener.onUnbind(holder.getLayoutPosition());
                }
            }
        });

        //详细资料
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content taps also reset the swipe menu first, so a half-open row is closed when
                // the details callback fires.
                if (unbindListener != null) {
                    swipeMenu.resetStatus();
                    unbindListener.onContentClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setUnbindListener(OnUnbindListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    /**
     * onUnbind fires for the menu's unbind action and onContentClick for taps on the row body.
     */
    public interface OnUnbindListener {
        void onUnbind(int pos);

        void onContentClick(int pos);
    }
}
