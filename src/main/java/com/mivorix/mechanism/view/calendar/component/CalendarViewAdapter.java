package com.mivorix.mechanism.view.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mivorix.mechanism.view.calendar.Utils;
import com.mivorix.mechanism.view.calendar.interf.IDayRenderer;
import com.mivorix.mechanism.view.calendar.interf.OnSelectDateListener;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;
import com.mivorix.mechanism.view.calendar.view.Calendar;
import com.mivorix.mechanism.view.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Endless month pager adapter over three reused Calendar pages (position % 3). Page
 * MonthPager.CURRENT_DAY_INDEX shows the seed date's month, page p the month
 * (p - CURRENT_DAY_INDEX) later. It keeps the selected date (today at first): a tap on a day
 * selects it on every page before the caller's OnSelectDateListener hears of it.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private static final int PAGE_COUNT = 3;

    private static CalendarDate selectedDate = new CalendarDate();

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final int[] pagePositions = new int[PAGE_COUNT];
    private CalendarDate seedDate;
    private OnCalendarTypeChanged onCalendarTypeChangedListener;

    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayView) {
        super();
        saveSelectedDate(new CalendarDate());
        seedDate = new CalendarDate();
        OnSelectDateListener selectListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                saveSelectedDate(date);
                refreshPages();
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectDate(date);
                }
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectOtherMonth(offset);
                }
            }
        };
        for (int i = 0; i < PAGE_COUNT; i++) {
            CalendarAttr attr = new CalendarAttr();
            attr.setWeekArrayType(weekArrayType);
            attr.setCalendarType(CalendarAttr.CalendarType.MONTH);
            Calendar calendar = new Calendar(context, selectListener, attr);
            calendar.setDayRenderer(dayView.copy());
            calendar.setSelectedDate(selectedDate);
            calendars.add(calendar);
            pagePositions[i] = -1;
        }
    }

    public static void saveSelectedDate(CalendarDate date) {
        selectedDate = date;
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int slot = position % PAGE_COUNT;
        Calendar calendar = calendars.get(slot);
        pagePositions[slot] = position;
        calendar.showDate(seedDate.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX));
        calendar.setSelectedDate(selectedDate);
        if (calendar.getParent() == null) {
            container.addView(calendar);
        }
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int slot = position % PAGE_COUNT;
        // The page may already serve a newer position; then it stays.
        if (pagePositions[slot] == position) {
            container.removeView((View) object);
            pagePositions[slot] = -1;
        }
    }

    /**
     * Takes date as the new seed: page CURRENT_DAY_INDEX shows its month, the other pages follow
     * by their offset. The selection is kept.
     */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        for (int i = 0; i < PAGE_COUNT; i++) {
            // Pages not in the pager get their month when instantiated.
            if (pagePositions[i] >= 0) {
                calendars.get(i).showDate(seedDate.modifyMonth(pagePositions[i] - MonthPager.CURRENT_DAY_INDEX));
            }
        }
        refreshPages();
    }

    /** Replaces the marked dates (keys are CalendarDate.toString()) and redraws. */
    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        refreshPages();
    }

    /** Removes the given dates from the marks and redraws. */
    public void cleanMarkData(HashMap<String, String> markData) {
        Utils.cleanMarkData(markData);
        refreshPages();
    }

    private void refreshPages() {
        for (Calendar calendar : calendars) {
            calendar.setSelectedDate(selectedDate);
        }
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged onCalendarTypeChangedListener) {
        this.onCalendarTypeChangedListener = onCalendarTypeChangedListener;
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }
}
