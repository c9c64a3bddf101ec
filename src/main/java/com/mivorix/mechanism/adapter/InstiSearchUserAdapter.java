/*
 * Lists users found in a search in three layouts chosen by item type. Type 1 is a recommendation
 * row with a masked phone and several tappable views. Type 2 is a teacher row with subjects and a
 * single-choice check mark. Type 3 is a student row with a masked phone, a highlighted hour count
 * and a swipe menu. Most taps go through the base adapter's child click listener; only the remove
 * action uses OnDeleteStudentListener. selectedPosition is shared across rows and decides which
 * teacher row is checked.
 */
package com.mivorix.mechanism.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ChooiceUser;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstiSearchUserAdapter extends BaseMultiItemQuickAdapter<ChooiceUser, BaseViewHolder> {
    /**
     * -1 means no teacher row is checked, because no layout position equals -1.
     */
    private int selectedPosition = -1;
    private OnDeleteStudentListener deleteListener;

    public InstiSearchUserAdapter(List<ChooiceUser> data) {
        super(data);
        addItemType(1, R.layout.item_insti_recommend_list);
        addItemType(2, R.layout.item_techer_list);
        addItemType(3, R.layout.item_student_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChooiceUser item) {
        // Switches on the item's own type, which the base adapter also used to pick the layout.
        switch (item.getItemType()) {
            case 1: {
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUser_image(), (ImageView) helper.getView(R.id.user_icon));
                helper.setText(R.id.student_name, item.getUsername());
                String phone = item.getPhone();
                // Masks the middle digits, so "12345678901" becomes "123****8901". The phone must
                // have at least 7 characters, or substring throws; a null phone throws too.
                String tvPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                helper.setText(R.id.Techer_name, tvPhone);
                helper.addOnClickListener(R.id.check);
                helper.addOnClickListener(R.id.tv_Invitation);
                // Both ids are registered in one call, and the child click listener reports which
                // one was tapped.
                helper.addOnClickListener(R.id.txt_course_ids, R.id.txt_need);
            }
            break;

            case 2: {
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUser_image(), (ImageView) helper.getView(R.id.user_icon));
                helper.setText(R.id.teacher_name, item.getUsername());
                helper.setText(R.id.tv_category, item.getCategory_name());
                if (TextUtils.isEmpty(item.getSub_category())) {
                    helper.setText(R.id.tv_deputy, "副科目：无");
                } else {
                    helper.setText(R.id.tv_deputy, "副科目：" + item.getSub_category());
                }

                // Compares against the layout position, so after inserts or removals the check
                // mark follows the position, not the item.
                if (selectedPosition == helper.getLayoutPosition()) {
                    helper.getView(R.id.iv_check).setSelected(true);
                } else {
                    helper.getView(R.id.iv_check).setSelected(false);
                }
            }
            break;

            case 3: {
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getUser_image(), (ImageView) helper.getView(R.id.user_icon));
                helper.setText(R.id.student_name, item.getUsername());
                String phone = item.getPhone();
                String tvPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                helper.setText(R.id.Techer_name, tvPhone);
                // Hours are parsed as a double, so "3" shows as "3.0", and a null or non-numeric
                // value throws. The prefix is five characters long, which setHighlightText relies
                // on.
                setHighlightText((TextView) helper.getView(R.id.tvHour), "现有课时数" + Double.parseDouble(item.getStudent_hour()));
                helper.addOnClickListener(R.id.tv_top);
                helper.addOnClickListener(R.id.content_view);
                helper.addOnClickListener(R.id.lesson_add, R.id.lesson_reduce);
                // Only when a listener is set is the swipe layout reset and the position passed
                // on, with the reset happening before the callback.
                helper.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.easy_swipe);
                            swipeMenuLayout.resetStatus();
                            deleteListener.onDeleteStudent(helper.getLayoutPosition());
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Rebinds every row so both the old and the new teacher rows update their check marks; pass -1
     * to clear the choice.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteStudentListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    public interface OnDeleteStudentListener {
        void onDeleteStudent(int position);
    }

    // 设置高亮文字
    private void setHighlightText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink));
        spannableString.setSpan(colorSpan, 5, (text).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
