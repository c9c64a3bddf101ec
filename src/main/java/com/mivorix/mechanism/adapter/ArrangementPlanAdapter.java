/*
 * Shows a two-level expandable list of course plans. Each plan row (type 0) can expand to show its
 * weekday rows (type 1), and each weekday row holds a nested vertical list of teachers built by
 * ArrangementPlanByTeacherAdapter. Expanding and collapsing go through the base adapter's expand
 * and collapse, which insert or remove the plan's sub-items after its position. As a result, the
 * flat data list changes size as rows open and close.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CourseArrangementPlan;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ArrangementPlanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ArrangementPlanAdapter(List<MultiItemEntity> data) {
        super(data);
        // 0: expandable plan row, 1: weekday row with its teachers
        addItemType(0, R.layout.item_arrangement_plan_lesson);
        addItemType(1, R.layout.item_arrangement_plan_teacher);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0: {
                // Type 0 items must be CourseArrangementPlan, or this cast throws.
                final CourseArrangementPlan plan = (CourseArrangementPlan) item;
                helper.setText(R.id.time, plan.getTime());
                final TextView tvLook = helper.getView(R.id.tv_look);
                tvLook.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The position is read at tap time rather than at bind time, because
                        // expanding earlier rows shifts the later ones.
                        int position = helper.getAdapterPosition();
                        if (plan.isExpanded()) {
                            collapse(position, true);
                        } else {
                            expand(position, true);
                        }
                    }
                });
                // The label and selected state follow the plan's current expanded flag. A rebind
                // after expanding or collapsing therefore switches the text between collapse (收起)
                // and expand (展开).
                if (plan.isExpanded()) {
                    tvLook.setText("收起");
                    tvLook.setSelected(true);
                } else {
                    tvLook.setText("展开");
                    tvLook.setSelected(false);
                }
                break;
            }
            case 1: {
                final CourseArrangementPlan.CourseArrangementPlanCourse plan = (CourseArrangementPlan.CourseArrangementPlanCourse) item;
                RecyclerView recyclerView = helper.getView(R.id.recyclerview);
                // A new layout manager and nested adapter are made on every bind, so the inner
                // list shows this weekday's teachers even when the cell is recycled.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                ArrangementPlanByTeacherAdapter adapter = new ArrangementPlanByTeacherAdapter(plan.getList());
                recyclerView.setAdapter(adapter);
                helper.setText(R.id.plan, plan.getWeekDay());
                break;
            }
        }

    }

    @Override
    @NonNull
    public List<MultiItemEntity> getData() {
        return super.getData();
    }
}
