package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for lists placed inside scrolling pages and popups: it does not scroll nestedly,
 * and when no layout manager was given (in XML or code) it uses a vertical LinearLayoutManager
 * once an adapter is set.
 */
public class DRecycleView extends RecyclerView {

    public DRecycleView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public DRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public DRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        super.setAdapter(adapter);
    }
}
