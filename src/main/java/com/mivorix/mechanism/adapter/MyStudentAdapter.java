/*
 * Binds StudentMessage rows for a teacher's student list: the name, the avatar, a sex-and-age line
 * and an optional price line. Each bind creates one MyItemOnClick for the row and shares it among
 * three views, which it tells apart by view id. A root tap opens StudentMessageActivity through
 * the owning fragment with the student id and prices. The message button starts a NIM peer-to-peer
 * chat keyed by the referral code. The delete button resets the swipe menu and reports the bound
 * position to the optional delete listener.
 */
package com.mivorix.mechanism.adapter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.teacher.StudentMessageActivity;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.fragment.teacher.MyStudentListFragment;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

public class MyStudentAdapter extends BaseItemDraggableAdapter<StudentMessage, BaseViewHolder> {

    /**
     * Used only to launch the student detail screen when the row root is tapped.
     */
    private MyStudentListFragment fragment;

    public MyStudentAdapter(@Nullable MyStudentListFragment fragment, @Nullable List<StudentMessage> data) {
        super(R.layout.item_my_student, data);
        this.fragment = fragment;
    }


    private DelOnClockListener delOnClockListener;

    public interface DelOnClockListener {
        void onDelete(int position);
    }

    public void setDelOnClockListener(DelOnClockListener mDelOnClockListener) {
        this.delOnClockListener = mDelOnClockListener;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentMessage item) {
        StudentMessage.StudentBean student = item.getStudent();
        helper.setText(R.id.tv_student_name, student.getUsername());
        Button bt_sixin = helper.getView(R.id.bt_sixin);
        TextView tv_money = helper.getView(R.id.tv_money);
        Button bt_del = helper.getView(R.id.bt_del);
        EasySwipeMenuLayout swipe_menu_layout = helper.getView(R.id.swp_student_layout);

        // The price line appears only when big money is non-empty; small money is inserted as it
        // is. Html.fromHtml colors the amounts, so big "100" and small "60" show "1课时 ¥100 /0.5课时
        // ¥60 ".
        if (!StringUtils.isEmpty(item.getBig_money())) {
            tv_money.setText(Html.fromHtml("1课时" + "<font color='#F65F46'> ¥" + item.getBig_money() + " </font>" + "/0.5课时" + "<font color='#F65F46'> ¥" + item.getSmall_money() + " </font>"));
            tv_money.setVisibility(View.VISIBLE);
        } else {
            tv_money.setVisibility(View.GONE);
        }

        String sex = "";
        // Sex code 1 gives "男"; every other value, including 0, gives "女".
        if (student.getSex() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        int age = 0;

        // Age stays 0 when there is no birthday. The birthday string is parsed with the pattern
        // "yyyy-MM-dd".
        if (!StringUtils.isEmpty(student.getBirthday())) {
            age = TimeUtils.getAgeFromBirthTime(student.getBirthday(), "yyyy-MM-dd");
        }

        // Only a positive age is appended, so an age of 8 gives "男  8岁", while 0 or less leaves
        // the sex alone.
        if (age > 0) {
            sex = sex + "  " + age + "岁";
        }
        helper.setText(R.id.tv_desc, sex);
        CustomShapeImageView img_logo = helper.getView(R.id.img_student_logo);
        ImageLoaderUtil.getInstance().loadNormalImage(mContext, student.getImage(), img_logo);
        // Captures the layout position at bind time, so delete reports the position from the last
        // bind rather than from the moment of the tap.
        MyItemOnClick myItemOnClick = new MyItemOnClick(swipe_menu_layout, item, helper.getLayoutPosition());
        helper.getView(R.id.layout_student_root).setOnClickListener(myItemOnClick);
        bt_sixin.setOnClickListener(myItemOnClick);
        bt_del.setOnClickListener(myItemOnClick);
    }

    /**
     * Handles the root, message and delete clicks for one row, holding that row's swipe layout,
     * item and bound position.
     */
    private class MyItemOnClick implements View.OnClickListener {

        private EasySwipeMenuLayout swipe_menu_layout;
        private StudentMessage item;
        private int layoutPosition;

        public MyItemOnClick(EasySwipeMenuLayout swp, StudentMessage item, int layoutPosition) {
            this.swipe_menu_layout = swp;
            this.item = item;
            this.layoutPosition = layoutPosition;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_student_root:
                    Bundle bundle = new Bundle();
                    // Values are stringified by concatenation, so the numeric id travels as text
                    // and a null value becomes the text "null".
                    bundle.putString("id", item.getStudent().getId() + "");
                    bundle.putString("bigMoney", item.getBig_money() + "");
                    bundle.putString("smallMoney", item.getSmall_money() + "");
                    fragment.launcher(mContext, StudentMessageActivity.class, bundle);
                    break;
                case R.id.bt_sixin:
                    // A chat opens only when the avatar, username and referral code are all
                    // non-empty; otherwise a toast is shown and nothing else happens.
                    if (item == null || StringUtils.isEmpty(item.getStudent().getImage()) || StringUtils.isEmpty(item.getStudent().getUsername()) || StringUtils.isEmpty(item.getStudent().getReferral_code())) {
                        ToastUtils.showShort(mContext, "当前用户不存在");
                        return;
                    }
                    // The referral code serves as the chat account id passed to NIM.
                    NimUIKit.startP2PSession(mContext,item.getStudent().getReferral_code());
                    break;
                case R.id.bt_del:
                    if (delOnClockListener != null) {
                        // Resets the swipe layout before reporting, and does so only when a delete
                        // listener is set.
                        swipe_menu_layout.resetStatus();
                        delOnClockListener.onDelete(layoutPosition);
                    }
                    break;
            }
        }
    }
}
