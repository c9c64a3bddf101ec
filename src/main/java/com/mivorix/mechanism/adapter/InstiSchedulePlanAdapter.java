/*
 * Shows schedule plans as cards with a date range, class count, student, teacher, category, amount
 * and payment state. Each card nests an InstiPlanCourseAdapter list of the plan's weekly slots.
 * Pay, cancel and taps on a nested slot all go to one PayOrCancelListener with the outer card's
 * layout position. The listener can be set before or after binding, because each click reads the
 * field when it fires.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstiSchedulePlan;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstiSchedulePlanAdapter extends BaseQuickAdapter<InstiSchedulePlan, BaseViewHolder> {

    /**
     * Every method receives the outer card's position. onItemClick fires for taps on the nested
     * slot list, not on the card itself.
     */
    public interface PayOrCancelListener {
        void onPayClick(int position);
        void onCancelClick(int position);
        void onItemClick(int position);
    }
    /**
     * May be null; each click handler checks it and does nothing when it is unset.
     */
    private  PayOrCancelListener payOrCancelListener;

    public void setPayOrCancelListener(PayOrCancelListener payOrCancelListener) {
        this.payOrCancelListener = payOrCancelListener;
    }

    public InstiSchedulePlanAdapter(@Nullable List<InstiSchedulePlan> data) {
        super(R.layout.item_insti_schedule_plan, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InstiSchedulePlan item) {

        TextView tv_status = holder.getView(R.id.tv_status);
        LinearLayout pay_cancel_bar = holder.getView(R.id.pay_cancel_bar);

        String startDate = item.getStart_date();
        String endDate = item.getEnd_date();
        // Keeps only the part before the first space of each date, so "D 00:00:00" shows as "D".
        // Both dates must contain a space, or substring throws.
        holder.setText(R.id.tv_date, startDate.substring(0, startDate.indexOf(" ")) + "到" + endDate.substring(0, endDate.indexOf(" ")));
        holder.setText(R.id.tv_class_hour, item.getCourse_num() + "节课");

        // Student and teacher may be null, and their name and avatar are then cleared.
        if (item.getStudent() != null) {
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getStudent().getImage(), (ImageView) holder.getView(R.id.student_Icon));
            holder.setText(R.id.student_name, item.getStudent().getUsername());
        } else {
            holder.setText(R.id.student_name, "");
            ((ImageView) holder.getView(R.id.student_Icon)).setImageDrawable(null);
        }
        if (item.getTeacher() != null) {
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getTeacher().getImage(), (ImageView) holder.getView(R.id.Techer_Icon));
            holder.setText(R.id.teacher_name,  item.getTeacher().getUsername());
        } else {
            holder.setText(R.id.teacher_name, "");
            ((ImageView) holder.getView(R.id.Techer_Icon)).setImageDrawable(null);
        }
        holder.setText(R.id.tv_category, "学生·" + item.getC_name());
        holder.setText(R.id.tv_pay_amount, item.getCoin());

        String status = item.getState();
        // "1" shows the pay/cancel bar; "2" and "0" hide it. Any other state clears the status and
        // hides the bar. getState() must not be null.
        if (status.equals("1")) {
            tv_status.setText("待支付");
            // Pending and paid use the same colour; closed uses a grey one.
            tv_status.setTextColor(0xFFF65F46);
            pay_cancel_bar.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            tv_status.setTextColor(0xFFF65F46);
            tv_status.setText("已支付");
            pay_cancel_bar.setVisibility(View.GONE);
        } else if (status.equals("0")){
            tv_status.setText("已关闭");
            tv_status.setTextColor(0xFF999999);
            pay_cancel_bar.setVisibility(View.GONE);
        } else {
            // The fallback branch does not reset the text colour, so it keeps the recycled row's
            // last colour, but the empty text hides it.
            tv_status.setText("");
            pay_cancel_bar.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(true);
        List<InstiSchedulePlan.PlanTimeBean> list = item.getPlan_time();
        // A new layout manager and course adapter are built on every bind. The inner list
        // therefore always shows the current item's getPlan_time(), and no inner state carries
        // over between recycled rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        InstiPlanCourseAdapter courseAdapter = new InstiPlanCourseAdapter(list);
        recyclerView.setAdapter(courseAdapter);

        // Listeners are replaced on each bind. getLayoutPosition() is read at click time, so the
        // reported position is the row's current place, not its place at bind time.
        holder.getView(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payOrCancelListener != null) {
                    payOrCancelListener.onPayClick(holder.getLayoutPosition());
                }
            }
        });

        holder.getView(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payOrCancelListener != null) {
                    payOrCancelListener.onCancelClick(holder.getLayoutPosition());
                }
            }
        });

        // The inner slot position is ignored; the callback reports which plan card was tapped.
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (payOrCancelListener != null) {
                    payOrCancelListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }
}
