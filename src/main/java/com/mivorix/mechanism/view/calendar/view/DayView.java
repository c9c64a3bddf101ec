package com.mivorix.mechanism.view.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mivorix.mechanism.view.calendar.interf.IDayRenderer;

/**
 * Day renderer built from a layout. The month page sizes it to one cell; for every cell it gets
 * the day, lets the subclass fill its views (refreshContent) and draws itself on the page.
 * Subclasses call super.refreshContent() last, which lays the views out again at the cell size.
 */
public abstract class DayView extends RelativeLayout implements IDayRenderer {

    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setDay(Day day) {
        this.day = day;
    }

    @Override
    public void refreshContent() {
        int width = getWidth();
        int height = getHeight();
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        setDay(day);
        refreshContent();
        draw(canvas);
    }
}
