/*
 * Shows course categories as a single-select list in a full-width dialog anchored to the bottom of
 * the screen, and reports the tapped category to a listener. The constructor only stores the list
 * and a type flag; the views, adapter and window are built in onCreate. A tap marks that row
 * selected and clears the others, then passes the row's id and category name to
 * OnCategoryIDClickListener if one is set, and closes the dialog.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.TeacherSettledDialogAdapter;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TeacherSettledDialog extends Dialog {
    private RecyclerView recyclerView;
    private List<CoursesClassification> list;
    /**
     * 当前window对象
     */
    private Window mWindow;
    /**
     * Height mode: 0 pins the list to 320 dp, and any other value keeps the height given by the
     * layout file.
     */
    private int type = 0;

    public TeacherSettledDialog(Context context, List<CoursesClassification> list, int type) {
        super(context);
        this.list = list;
        this.type = type;
    }

    private void initView() {
        setContentView(2131493045);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (type == 0) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(320));
            recyclerView.setLayoutParams(mParams);
        }
        TeacherSettledDialogAdapter settledDialogAdapter = new TeacherSettledDialogAdapter(list);
        recyclerView.setAdapter(settledDialogAdapter);
        //设置宽度全屏
        mWindow = getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is only as tall as its
        // content; with bottom gravity and a transparent background it sits like a bottom sheet.
        mWindow.setLayout(-1, -2);
        mWindow.setWindowAnimations(2131821105);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        settledDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped item is flagged first and then every other index is cleared, so
                // exactly one item ends up selected; for example, tapping position 2 of 5 sets
                // item 2 and unsets items 0, 1, 3 and 4.
                CoursesClassification item = settledDialogAdapter.getData().get(position);
                item.setSelect(true);
                for (int i = 0; i < settledDialogAdapter.getData().size(); i++) {
                    if (i != position) {
                        settledDialogAdapter.getData().get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                categoryID = item.getId();
                if (onCategoryIDClickListener != null) {
                    onCategoryIDClickListener.setCategoryIDClick(categoryID, item.getCategory_name());
                }
                dismiss();
            }
        });
    }

    private String categoryID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface OnCategoryIDClickListener {
        void setCategoryIDClick(String categoryId, String category);
    }

    /**
     * Optional; when it is null, a tap still updates the selection and dismisses the dialog, but
     * nothing is reported.
     */
    public OnCategoryIDClickListener onCategoryIDClickListener;

    public void setOnCategoryIDClickListener(OnCategoryIDClickListener onCategoryIDClickListener) {
        this.onCategoryIDClickListener = onCategoryIDClickListener;
    }
}
