// Stand-in for NCalendar (com.necer), which no registry serves: the default day-cell painter. It
// draws the day number, a filled circle behind the checked day, today in red, and a dot under every
// day given through setPointList.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class InnerPainter implements CalendarPainter {

    /**
     * This stub uses fixed colours, unlike NCalendar's InnerPainter, which takes its colours and
     * sizes from the calendar's attributes.
     */
    private static final int CHECKED_COLOR = Color.parseColor("#FF4081");
    private static final int TODAY_COLOR = Color.parseColor("#F44336");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int DISABLED_COLOR = Color.parseColor("#CCCCCC");
    private static final int POINT_COLOR = Color.parseColor("#4A90E2");

    private final BaseCalendar calendar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LocalDate> pointList = new ArrayList<>();

    public InnerPainter(BaseCalendar calendar) {
        this.calendar = calendar;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Marks the given days ("yyyy-MM-dd") with a dot and redraws the calendar.
     */
    public void setPointList(List<String> list) {
        pointList.clear();
        for (String date : list) {
            pointList.add(new LocalDate(date));
        }
        calendar.invalidate();
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, checkedDateList.contains(localDate), TODAY_COLOR);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, checkedDateList.contains(localDate), TEXT_COLOR);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDateList) {
        drawDay(canvas, rectF, localDate, checkedDateList.contains(localDate), DISABLED_COLOR);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DISABLED_COLOR);
        drawNumber(canvas, rectF, localDate);
    }

    private void drawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean checked, int textColor) {
        float radius = Math.min(rectF.width(), rectF.height()) * 0.4f;
        paint.setStyle(Paint.Style.FILL);
        if (checked) {
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, paint);
        }
        paint.setColor(checked ? Color.WHITE : textColor);
        drawNumber(canvas, rectF, localDate);
        if (pointList.contains(localDate)) {
            paint.setColor(checked ? Color.WHITE : POINT_COLOR);
            canvas.drawCircle(rectF.centerX(), rectF.centerY() + radius * 0.7f, Math.max(2f, radius * 0.1f), paint);
        }
    }

    /**
     * This stub draws only the day number, unlike NCalendar's painter, which can also draw lunar
     * text beneath it.
     */
    private void drawNumber(Canvas canvas, RectF rectF, LocalDate localDate) {
        paint.setTextSize(Math.min(rectF.width(), rectF.height()) * 0.35f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = rectF.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), rectF.centerX(), baseline, paint);
    }
}
