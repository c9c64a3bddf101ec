// Stand-in for NCalendar (com.necer), which no registry serves: a month grid (6 weeks of 7 day
// cells, Sunday first) that pages month by month (swipe, toLastPager/toNextPager/toToday), checks
// one day on click, keeps to an optional date interval and reports every change to its
// OnCalendarChangedListener. Cells are drawn by a CalendarPainter (InnerPainter by default).
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub is a plain View that draws all 42 day cells itself and jumps a whole month on a
 * horizontal fling, unlike NCalendar, whose BaseCalendar is a ViewPager of month pages that slide.
 */
public abstract class BaseCalendar extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int DEFAULT_ROW_HEIGHT_DP = 50;

    private LocalDate pageMonth;
    private final List<LocalDate> checkedDateList = new ArrayList<>();
    private LocalDate startDate = new LocalDate(1901, 2, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private boolean defaultCheckedFirstDate;
    private OnCalendarChangedListener onCalendarChangedListener;
    private CalendarPainter calendarPainter;
    private boolean initialized;
    private final GestureDetector gestureDetector;
    private final RectF cell = new RectF();

    public BaseCalendar(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes go only to View here; no calendar attributes are read from them, unlike
     * NCalendar, which takes its calendar settings from its own styled attributes.
     */
    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageMonth = new LocalDate().withDayOfMonth(1);
        calendarPainter = new InnerPainter(this);
        checkDefaultDate();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickCell(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        toNextPager();
                    } else {
                        toLastPager();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        checkedDateList.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkDefaultDate();
        }
        invalidate();
    }

    /**
     * With SINGLE_DEFAULT_UNCHECKED: true makes paging check the first day of the new month.
     */
    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
        this.defaultCheckedFirstDate = defaultCheckedFirstDate;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    public CalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    /**
     * Limits the calendar to [startFormatDate, endFormatDate], both "yyyy-MM-dd".
     */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        startDate = new LocalDate(startFormatDate);
        endDate = new LocalDate(endFormatDate);
        if (pageMonth.isBefore(startDate.withDayOfMonth(1))) {
            pageMonth = startDate.withDayOfMonth(1);
        } else if (pageMonth.isAfter(endDate)) {
            pageMonth = endDate.withDayOfMonth(1);
        }
        List<LocalDate> kept = new ArrayList<>();
        for (LocalDate date : checkedDateList) {
            if (isAvailable(date)) {
                kept.add(date);
            }
        }
        checkedDateList.clear();
        checkedDateList.addAll(kept);
        invalidate();
    }

    public void toLastPager() {
        toPage(pageMonth.minusMonths(1));
    }

    public void toNextPager() {
        toPage(pageMonth.plusMonths(1));
    }

    /**
     * Shows today's month and checks today.
     */
    public void toToday() {
        LocalDate today = new LocalDate();
        if (!isAvailable(today)) {
            return;
        }
        pageMonth = today.withDayOfMonth(1);
        checkedDateList.clear();
        checkedDateList.add(today);
        notifyCalendarChanged(DateChangeBehavior.API);
    }

    private void toPage(LocalDate month) {
        LocalDate lastDay = month.dayOfMonth().withMaximumValue();
        if (lastDay.isBefore(startDate) || month.isAfter(endDate)) {
            return;
        }
        int dayOfMonth = checkedDateList.isEmpty() ? 1 : checkedDateList.get(0).getDayOfMonth();
        pageMonth = month;
        checkedDateList.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDateList.add(clamp(month.withDayOfMonth(Math.min(dayOfMonth, lastDay.getDayOfMonth()))));
        } else if (defaultCheckedFirstDate) {
            checkedDateList.add(clamp(month));
        }
        notifyCalendarChanged(DateChangeBehavior.PAGE);
    }

    private void onClickCell(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = Math.min(COLUMNS - 1, (int) (x / (getWidth() / (float) COLUMNS)));
        int row = Math.min(ROWS - 1, (int) (y / (getHeight() / (float) ROWS)));
        LocalDate date = firstCellDate().plusDays(row * COLUMNS + column);
        if (!isAvailable(date)) {
            return;
        }
        pageMonth = date.withDayOfMonth(1);
        checkedDateList.clear();
        checkedDateList.add(date);
        notifyCalendarChanged(DateChangeBehavior.CLICK);
    }

    private void notifyCalendarChanged(DateChangeBehavior behavior) {
        invalidate();
        if (onCalendarChangedListener != null) {
            LocalDate checked = checkedDateList.isEmpty() ? null : checkedDateList.get(0);
            onCalendarChangedListener.onCalendarChange(this, pageMonth.getYear(), pageMonth.getMonthOfYear(), checked, behavior);
        }
    }

    /**
     * SINGLE_DEFAULT_CHECKED starts on today (kept inside the interval).
     */
    private void checkDefaultDate() {
        LocalDate date = clamp(new LocalDate());
        pageMonth = date.withDayOfMonth(1);
        checkedDateList.add(date);
    }

    private boolean isAvailable(LocalDate date) {
        return !date.isBefore(startDate) && !date.isAfter(endDate);
    }

    private LocalDate clamp(LocalDate date) {
        if (date.isBefore(startDate)) {
            return startDate;
        }
        if (date.isAfter(endDate)) {
            return endDate;
        }
        return date;
    }

    /**
     * The Sunday on or before the first day of the shown month.
     */
    private LocalDate firstCellDate() {
        return pageMonth.minusDays(pageMonth.getDayOfWeek() % 7);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            notifyCalendarChanged(DateChangeBehavior.INITIALIZE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (ROWS * DEFAULT_ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        LocalDate today = new LocalDate();
        LocalDate date = firstCellDate();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                cell.set(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
                if (!isAvailable(date)) {
                    calendarPainter.onDrawDisableDate(canvas, cell, date);
                } else if (date.getMonthOfYear() != pageMonth.getMonthOfYear()) {
                    calendarPainter.onDrawLastOrNextMonth(canvas, cell, date, checkedDateList);
                } else if (date.equals(today)) {
                    calendarPainter.onDrawToday(canvas, cell, date, checkedDateList);
                } else {
                    calendarPainter.onDrawCurrentMonthOrWeek(canvas, cell, date, checkedDateList);
                }
                date = date.plusDays(1);
            }
        }
    }
}
