package com.netease.nim.musiceducation.doodle.action;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 抽象的动作类，所有所绘制的动作均从此类继承。
 * 
 */
public abstract class Action {

    /**
     * Width and height are the canvas size used to turn points into fractions for pathXYList;
     * subclasses divide by them, so they must be non-zero before a point is recorded.
     */
    protected float width;
    protected float height;
    protected int color = Color.BLACK;
    protected int size;
    protected int scale = 12;

    protected float startX;
    protected float startY;
    protected float stopX;
    protected float stopY;

    // 使用浮点数来记录每次拖动中所有的点
    protected CopyOnWriteArrayList<PathXY> pathXYList;

    /**
     * @return 此动作的高度
     */
    public float getHeight() {
        return height;
    }

    /**
     * @return 此动作的所有浮点数
     */
    public List<PathXY> getPathXYList() { return pathXYList; }

    /**
     * @return 此动作的宽度
     */
    public float getWidth() {
        return width;
    }

    /**
     * Defaults to false; MyEraser overrides this to return true.
     */
    public boolean isSequentialAction() {
        return false;
    }

    /**
     * 绘图
     * 
     * @param canvans 在canvans上进行绘制
     */
    public abstract void onDraw(Canvas canvans);

    /**
     * 动作开始
     * 
     * @param canvans 在canvans上进行绘制
     */
    public void onStart(Canvas canvans) {
    }

    /**
     * 动作移动
     * 
     * @param x 移动到的点的x坐标
     * @param y 移动到的点的y坐标
     */
    public abstract void onMove(float x, float y);

    /**
     * 绘图
     *
     * @param canvans 在canvans上进行绘制
     */
    public void onDrawList(Canvas canvans, float width, float height) {
    }

    /**
     * 设置所绘制线条的颜色
     * 
     * @param color 颜色值
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置动作的高度
     * 
     * @param height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * 设置缩放比例
     *
     * @param scale
     */
    public void setScale(int scale) { this.scale = scale; }

    /**
     * 设置线条的大小
     * 
     * @param size 线条大小
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 设置动作的宽度
     * 
     * @param width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * 动作构造方法。
     * 
     * @param x 动作发生坐标点 x
     * @param y 动作发生坐标点 y
     * @param color 颜色值
     * @param size 线条大小
     */
    Action(float x, float y, int color, int size) {
        // Start and stop both begin at the touch point, so an action with no move yet has zero
        // extent.
        startX = x;
        startY = y;
        stopX = x;
        stopY = y;
        this.color = color;
        this.size = size;
    }

    @Override
    public String toString() {
        return "Action{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", stopX=" + stopX +
                ", stopY=" + stopY +
                ", color=" + color +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", pathXYList=" + pathXYList+
                '}';
    }
}
