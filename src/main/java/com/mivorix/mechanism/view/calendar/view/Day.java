package com.mivorix.mechanism.view.calendar.view;

import com.mivorix.mechanism.view.calendar.component.State;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;

/**
 * One cell of a month page: its date, its state and its grid position (row 0..5, column 0..6).
 */
public class Day {

    private final State state;
    private final CalendarDate date;
    private final int posRow;
    private final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }
}
