/*
 * Renders one calendar day cell: its day number, a corner marker and a selected-state background.
 * refreshContent passes the cell's date and state to renderToday. renderToday looks up the date's
 * string form in the map from Utils.loadMarkData and then picks one set of marker, text colour and
 * background settings through IS_MENU_CHECKED. copy supplies fresh instances of the same cell
 * type.
 */
package com.mivorix.mechanism.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.mechanism.view.calendar.component.State;
import com.mivorix.mechanism.view.calendar.interf.IDayRenderer;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;
import com.mivorix.mechanism.view.calendar.view.DayView;
import com.mivorix.mechanism.R;

import java.util.Map;

@SuppressLint("ViewConstructor")
public class TimetableDayView extends DayView {


    private TextView dateTv;
    /**
     * Set once at construction and compared with each rendered date to choose the darker text
     * colour.
     */
    private final CalendarDate today = new CalendarDate();

    private View dot;
    private ImageView selectedBackground;

    public TimetableDayView(Context context) {
        super(context, R.layout.layout_canlendar_day);
        dateTv = findViewById(R.id.date);
        dot = findViewById(R.id.dot);

        selectedBackground = (ImageView) findViewById(R.id.item_calendarview_day_background);
    }

    // A dot value of 1 hides the dot; any other value is used as its background resource.
    private void IS_MENU_CHECKED(int dot, int date, int background) {
        if (dot == 1) {
            this.dot.setVisibility(GONE);
        } else {
            this.dot.setVisibility(VISIBLE);
            this.dot.setBackgroundResource(dot);
        }
        dateTv.setTextColor(date);
        dateTv.setVisibility(VISIBLE);
        selectedBackground.setVisibility(background);
    }

    /**
     * A null date leaves the cell unchanged. The background shows only for State.SELECT. Example:
     * a marked current-month day that is not today gets bg_triangle_linmo with black_666 text,
     * while an unmarked today gets no marker and black_333 text.
     */
    private void renderToday(CalendarDate date, State state) {
        if (date != null) {
            dateTv.setText(date.getDay() + "");

            Map<String, String> data = Utils.loadMarkData();

            // A date counts as marked only when the key matches date.toString() exactly.
            if (data.containsKey(date.toString())) {
                if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                    //其他月如果大三角
                    IS_MENU_CHECKED(R.drawable.bg_triangle_linmo_other, getContext().getColor(R.color.black_ddd), GONE);
                } else if (state == State.SELECT) {
                    IS_MENU_CHECKED(R.drawable.bg_triangle_linmo_select, getContext().getColor(R.color.white), VISIBLE);
                } else {
                    // A marked day equal to today passes 1, so it shows no triangle unless it is
                    // selected.
                    if (date.equals(today)) {
                        IS_MENU_CHECKED(1, getContext().getColor(R.color.black_333), GONE);
                    } else {
                        IS_MENU_CHECKED(R.drawable.bg_triangle_linmo, getContext().getColor(R.color.black_666), GONE);
                    }
                }

            } else {
                if (state == State.SELECT) {
                    IS_MENU_CHECKED(1, getContext().getColor(R.color.white), VISIBLE);
                } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                    IS_MENU_CHECKED(1, getContext().getColor(R.color.black_ddd), GONE);
                } else {
                    if (date.equals(today)) {
                        IS_MENU_CHECKED(1, getContext().getColor(R.color.black_333), GONE);
                    } else {
                        IS_MENU_CHECKED(1, getContext().getColor(R.color.black_666), GONE);
                    }
                }
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // Each copy builds its own child views from the layout with the same context.
        return new TimetableDayView(context);
    }

    // refresh DayView content,not refresh DayView background.
    // If necessary, please implement this callback render.
    @Override
    public void refreshContent() {
        // Runs before the superclass refresh.
        renderToday(day.getDate(), day.getState());
        super.refreshContent();
    }

}
