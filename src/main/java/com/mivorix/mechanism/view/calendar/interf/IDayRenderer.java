package com.mivorix.mechanism.view.calendar.interf;

import android.graphics.Canvas;

import com.mivorix.mechanism.view.calendar.view.Day;

/**
 * Draws one day cell of a month page. A page draws all its cells with one renderer, so the
 * renderer is given each day in turn; copy makes the renderer for another page.
 */
public interface IDayRenderer {

    /** Updates the cell's content from the current day. */
    void refreshContent();

    /** Draws the day on the canvas, already moved to the cell's top-left corner. */
    void drawDay(Canvas canvas, Day day);

    IDayRenderer copy();
}
