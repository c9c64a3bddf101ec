/*
 * Draws a pill-shaped progress button entirely in onDraw from three pieces of state: progress,
 * isStop and isFinish. setProgress clamps the value and calls finishLoad when it reaches 100,
 * after which further setProgress calls are ignored until reset clears the flags. Each draw
 * strokes the outline, clips to the filled width to paint the fill and the sweeping band, then
 * draws the label twice under complementary clips. While loading, onDraw schedules its own next
 * frame every 32 ms, so the sweep runs without a separate timer.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button that doubles as a progress bar: a rounded outline, a fill up to the progress
 * (0..100) and a centred label that turns white over the fill. While loading (not stopped and not
 * finished) a light band sweeps over the fill.
 */
public class FlikerProgressBar extends View {

    /**
     * Upper end of the scale; the fill width is bounds width times progress divided by this.
     */
    private static final float MAX_PROGRESS = 100f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float density;
    /**
     * loadingColor is used while loading and also after finishing; stopColor only while stopped
     * but not finished.
     */
    private final int loadingColor = Color.parseColor("#F65F46");
    private final int stopColor = Color.parseColor("#FF9800");

    private float progress;
    private boolean isStop;
    private boolean isFinish;
    private String text = "";

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(float progress) {
        // Once finished, progress stays at 100 and only reset() lets new values in.
        if (isFinish) {
            return;
        }
        // Clamps into 0..100, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        if (this.progress >= MAX_PROGRESS) {
            // Reaching the top also sets isStop through finishLoad, which ends the sweep.
            finishLoad();
        }
        invalidate();
    }

    public void setStop(boolean stop) {
        // setStop(false) after finishLoad leaves isFinish set, so the bar stays full and still.
        this.isStop = stop;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /** Back to an empty bar that is loading again. */
    public void reset() {
        isStop = false;
        isFinish = false;
        // The label is left as it was; only the flags and progress are cleared.
        progress = 0;
        invalidate();
    }

    /** Fills the bar and stops the sweep. */
    public void finishLoad() {
        isFinish = true;
        isStop = true;
        progress = MAX_PROGRESS;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize falls back to a 200 by 40 dp default when the parent's spec allows it.
        int w = resolveSize((int) (200 * density), widthMeasureSpec);
        int h = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the 1 dp outline is not cut off at the view edges.
        float half = borderPaint.getStrokeWidth() / 2f;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        int color = isStop && !isFinish ? stopColor : loadingColor;
        // Half the height gives fully round ends; a 40 px tall bar gets a 20 px radius.
        float radius = bounds.height() / 2f;
        borderPaint.setColor(color);
        fillPaint.setColor(color);
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);

        float fillRight = bounds.left + bounds.width() * progress / MAX_PROGRESS;
        int save = canvas.save();
        // The clip keeps the full rounded rectangle but shows only its left part; with width 200
        // and progress 25, fillRight is left plus 50.
        canvas.clipRect(bounds.left, bounds.top, fillRight, bounds.bottom);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        // Requiring progress above 0 keeps an empty bar from animating.
        boolean loading = !isStop && !isFinish && progress > 0;
        if (loading) {
            float band = bounds.width() / 4f;
            // Over each 1500 ms cycle the band moves from one band width left of the bar to the
            // fill edge. With width 200, band 50 and progress 50, at 750 ms pos is 0.5 * 150 +
            // left - 50, which is left plus 25.
            float pos = (SystemClock.uptimeMillis() % 1500) / 1500f * (fillRight - bounds.left + band) + bounds.left - band;
            // A new gradient is built each frame because its start and end move with pos.
            flikerPaint.setShader(new LinearGradient(pos, 0, pos + band, 0,
                    new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(pos, bounds.top, pos + band, bounds.bottom, flikerPaint);
        }
        // Restoring here keeps the fill clip from cutting off the label.
        canvas.restoreToCount(save);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically on the bar.
        float baseline = bounds.centerY() - (fm.ascent + fm.descent) / 2f;
        // The label is drawn twice: in the bar colour over the empty part, white over the fill.
        save = canvas.save();
        canvas.clipRect(fillRight, 0, getWidth(), getHeight());
        textPaint.setColor(color);
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
        canvas.restoreToCount(save);
        save = canvas.save();
        canvas.clipRect(0, 0, fillRight, getHeight());
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
        canvas.restoreToCount(save);

        if (loading && getVisibility() == VISIBLE) {
            // The loop stops once the bar stops, finishes, empties or is hidden; a later
            // setProgress, setStop or reset starts it again through invalidate.
            postInvalidateDelayed(32);
        }
    }
}
