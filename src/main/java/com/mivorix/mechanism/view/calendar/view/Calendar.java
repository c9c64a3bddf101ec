/*
 * Lays out one month as a grid of Day cells and draws every cell with one shared day renderer.
 * showDate and setSelectedDate both rebuild the grid through fillDays, which reads seedDate, the
 * week start in attr and selectedDate. onSizeChanged splits the view into equal cells and fits a
 * View renderer to one cell. onDraw then moves the canvas to each cell in turn, and a tap is
 * mapped back to a cell and passed to the listener.
 */
package com.mivorix.mechanism.view.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mivorix.mechanism.view.calendar.Const;
import com.mivorix.mechanism.view.calendar.Utils;
import com.mivorix.mechanism.view.calendar.component.CalendarAttr;
import com.mivorix.mechanism.view.calendar.component.State;
import com.mivorix.mechanism.view.calendar.interf.IDayRenderer;
import com.mivorix.mechanism.view.calendar.interf.OnSelectDateListener;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;

/**
 * One month page: a 6 x 7 grid of days (with the end of the previous month and the start of the
 * next one filling the first and last rows), each cell drawn by the day renderer. The selected
 * date is drawn in State.SELECT. A tap on a cell reports the date to the OnSelectDateListener;
 * for a day of another month it first reports the month offset.
 */
public class Calendar extends View {

    /**
     * Replaced by the three-argument constructor; its week start decides which column day 1 falls
     * in.
     */
    private CalendarAttr attr = new CalendarAttr();
    private OnSelectDateListener onSelectDateListener;
    private IDayRenderer dayRenderer;
    /**
     * Only its year and month matter; the day is ignored when the grid is built.
     */
    private CalendarDate seedDate = new CalendarDate();
    /**
     * May be null, and then no cell is drawn as selected.
     */
    private CalendarDate selectedDate;
    private final Day[][] days = new Day[Const.TOTAL_ROW][Const.TOTAL_COL];
    private int cellWidth;
    private int cellHeight;
    private final int touchSlop;
    private float downX;
    private float downY;

    public Calendar(Context context) {
        this(context, (AttributeSet) null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fillDays();
    }

    public Calendar(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr attr) {
        this(context, (AttributeSet) null);
        this.onSelectDateListener = onSelectDateListener;
        if (attr != null) {
            this.attr = attr;
        }
        // Filled again because the first pass in the delegated constructor used the default
        // attributes, whose week start may put day 1 in a different column.
        fillDays();
    }

    public void setDayRenderer(IDayRenderer dayRenderer) {
        this.dayRenderer = dayRenderer;
        // Sized here as well as in onSizeChanged, because the renderer may be set before or after
        // the view gets its size.
        sizeRenderer();
        invalidate();
    }

    /** Shows the month of seedDate. */
    public void showDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        fillDays();
        invalidate();
    }

    /** The date whose month this page shows. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Marks date as selected (null for none) and redraws. */
    public void setSelectedDate(CalendarDate selectedDate) {
        this.selectedDate = selectedDate;
        fillDays();
        invalidate();
    }

    /**
     * Cells before firstPos take the last days of the previous month, and cells after this month's
     * days count the next month from 1. With firstPos 3 and a 30-day previous month, cells 0 to 2
     * get days 28, 29 and 30. With 31 days this month, cell 34 gets 34 - 3 - 31 + 1 = day 1 of the
     * next month.
     */
    private void fillDays() {
        int year = seedDate.getYear();
        int month = seedDate.getMonth();
        int monthDays = Utils.getMonthDays(year, month);
        int firstPos = Utils.getFirstDayWeekPosition(year, month, attr.getWeekArrayType());
        CalendarDate prev = new CalendarDate(year, month, 1).modifyMonth(-1);
        int prevMonthDays = Utils.getMonthDays(prev.getYear(), prev.getMonth());
        CalendarDate next = new CalendarDate(year, month, 1).modifyMonth(1);
        for (int row = 0; row < Const.TOTAL_ROW; row++) {
            for (int col = 0; col < Const.TOTAL_COL; col++) {
                int index = row * Const.TOTAL_COL + col;
                CalendarDate date;
                State state;
                if (index < firstPos) {
                    date = new CalendarDate(prev.getYear(), prev.getMonth(), prevMonthDays - firstPos + index + 1);
                    state = State.PAST_MONTH;
                } else if (index >= firstPos + monthDays) {
                    date = new CalendarDate(next.getYear(), next.getMonth(), index - firstPos - monthDays + 1);
                    state = State.NEXT_MONTH;
                } else {
                    date = new CalendarDate(year, month, index - firstPos + 1);
                    // Only days of the shown month can be SELECT. equals returns false for a null
                    // selectedDate, and a selected date in a leading or trailing cell keeps its
                    // other-month state.
                    state = date.equals(selectedDate) ? State.SELECT : State.CURRENT_MONTH;
                }
                days[row][col] = new Day(state, date, row, col);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so leftover pixels at the right and bottom edges belong to no cell.
        cellWidth = w / Const.TOTAL_COL;
        cellHeight = h / Const.TOTAL_ROW;
        sizeRenderer();
    }

    /** Gives a view renderer the size of one cell. */
    private void sizeRenderer() {
        if (dayRenderer instanceof View && cellWidth > 0 && cellHeight > 0) {
            View view = (View) dayRenderer;
            view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, cellWidth, cellHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dayRenderer == null || cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        for (int row = 0; row < Const.TOTAL_ROW; row++) {
            for (int col = 0; col < Const.TOTAL_COL; col++) {
                // Saving and restoring around each cell keeps one cell's translate and clip from
                // carrying into the next.
                int save = canvas.save();
                canvas.translate(col * cellWidth, row * cellHeight);
                canvas.clipRect(0, 0, cellWidth, cellHeight);
                dayRenderer.drawDay(canvas, days[row][col]);
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it stays within touchSlop of the press on both
                // axes. Longer movement, such as a swipe to another page, selects nothing.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                        && cellWidth > 0 && cellHeight > 0) {
                    int col = (int) (event.getX() / cellWidth);
                    int row = (int) (event.getY() / cellHeight);
                    // Drops an up event outside the grid, for instance one in the leftover pixels
                    // past the last column.
                    if (col >= 0 && col < Const.TOTAL_COL && row >= 0 && row < Const.TOTAL_ROW) {
                        performClick();
                        onClickDay(days[row][col]);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void onClickDay(Day day) {
        if (onSelectDateListener == null) {
            return;
        }
        // The offset goes out before the date. A tap on a trailing cell, such as the next month's
        // day 2, sends onSelectOtherMonth(1) and then onSelectDate with that date.
        if (day.getState() == State.PAST_MONTH) {
            onSelectDateListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(1);
        }
        onSelectDateListener.onSelectDate(day.getDate());
    }
}
