/*
 * Compound view that holds a RecyclerView and a "no data" placeholder with an image and text, both
 * inflated from one layout. setNoDataVisibility swaps which of the two is shown. setAdapter stores
 * a BaseQuickAdapter, which setAddFootView then uses to attach or detach a shared footer view.
 * Getters expose the inner views so callers can configure them further.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivorix.mechanism.R;

public class RecycleViewData extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;
    private RelativeLayout relativeLayout;
    private RecyclerView recyclerView;
    private View addFootView;
    private BaseQuickAdapter baseQuickAdapter;

    public RecycleViewData(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecycleViewData(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecycleViewData(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recycleview_nodata, this);
        // Inflated without a parent so it can be handed to the adapter as a footer later. The same
        // instance is reused for every add and remove.
        addFootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recyclview_foot, null);
        recyclerView = findViewById(R.id.recyclerView);
        imageView = findViewById(R.id.image);
        textView = findViewById(R.id.text);
        relativeLayout = findViewById(R.id.rlDefault);
        // The placeholder starts hidden, so the list shows until setNoDataVisibility(true) is
        // called.
        relativeLayout.setVisibility(GONE);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            this.baseQuickAdapter = adapter;
        }
    }

    /**
     * Requires setAdapter to have been called first, because it calls the stored adapter directly.
     * Adding is skipped when any footer already exists, and removing runs only when one exists, so
     * repeated calls with the same flag never stack footers.
     */
    public void setAddFootView(boolean b) {
        if (b) {
            if (baseQuickAdapter.getFooterLayoutCount() == 0) {
                baseQuickAdapter.addFooterView(addFootView);
            }
        } else {
            if (baseQuickAdapter.getFooterLayoutCount() > 0) {
                baseQuickAdapter.removeFooterView(addFootView);
            }
        }
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Replaces the list's layout params with a fixed size centred in this layout. Any rules the
     * list had from the inflated layout are dropped.
     */
    public void setLayoutParams(int width, int height) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        recyclerView.setLayoutParams(layoutParams);
    }

    public void setNoDataVisibility(boolean message) {
        if (message) {
            relativeLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            relativeLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public void setOnNoDataClick(OnClickListener onClickListener) {
        // The listener is attached only when the placeholder is already visible, so call this
        // after setNoDataVisibility(true); otherwise the call has no effect.
        if (relativeLayout.getVisibility() == VISIBLE) {
            relativeLayout.setOnClickListener(onClickListener);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
