/*
 * Lists cancellation reasons as single-choice rows, each showing its text and a check image whose
 * selected state marks the chosen row. Taps are reported by position to the OnItemClickListener.
 * The adapter does not change the selection itself, so a choice only shows once
 * setSelectedPosition is called.
 */
package com.mivorix.mechanism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.OnItemClickListener;

import java.util.List;

public class CancelCourseReasonAdapter extends RecyclerView.Adapter<CancelCourseReasonAdapter.CancelCourseReasonViewHolder> {

    private Context context;
    private List<String> reasons;
    private OnItemClickListener itemClickListener;

    public int getItemCount() {
        return reasons.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CancelCourseReasonAdapter(Context context, List<String> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    /**
     * -1 means no reason is chosen, so no row matches and every check stays unselected.
     */
    private int selectedPosition = -1;

    @NonNull
    @Override
    public CancelCourseReasonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cancel_course_reasons, viewGroup, false);
        return new CancelCourseReasonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CancelCourseReasonViewHolder cancelCourseReasonViewHolder, final int i) {
        cancelCourseReasonViewHolder.mTxtReason.setText(reasons.get(i));
        // Both branches set the state, so a recycled row drops a check left over from another
        // position.
        if (selectedPosition == i) {
            cancelCourseReasonViewHolder.mRebookCheck.setSelected(true);
        } else {
            cancelCourseReasonViewHolder.mRebookCheck.setSelected(false);
        }
        cancelCourseReasonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing.
                if (itemClickListener != null) {
                    // Reports the position captured when the row was bound.
                    itemClickListener.onItemClick(i);
                }
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row, so the old choice clears and the new one shows. Moving from 0 to 2
        // unselects row 0 and selects row 2.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class CancelCourseReasonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_reason)
        TextView mTxtReason;
        @BindView(R.id.rebook_check)
        ImageView mRebookCheck;

        public CancelCourseReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mTxtReason and mRebookCheck through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
