/*
 * Holds calendar constants: a 6-row by 7-column day grid and a pager index.
 */
package com.mivorix.mechanism.view.calendar;

public class Const {

    /**
     * 当前页的带Index
     */
    public static final int CURRENT_PAGER_INDEX = 1000;

    //6行二维矩阵 0-5
    public static final int TOTAL_ROW = 6, TOTAL_COL = 7;

}
