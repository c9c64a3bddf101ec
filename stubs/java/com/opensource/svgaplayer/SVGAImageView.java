// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: the view that plays
// an SVGADrawable. This stand-in shows nothing but runs the timeline: startAnimation steps through
// the entity's frames at its frame rate, repeats for the set number of loops (0 = forever) and then
// calls onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private int frame;
    private int loop;
    private boolean animating;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity entity = currentEntity();
            if (entity == null || !animating) {
                return;
            }
            frame++;
            // With loops = 2, the second pass beyond the last frame calls onFinished and stops
            // instead of calling onRepeat. With loops = 0, the loop count is never checked, so
            // playback repeats until detached.
            if (frame >= entity.getFrames()) {
                loop++;
                if (loops > 0 && loop >= loops) {
                    animating = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                frame = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            step(entity);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        SVGAVideoEntity entity = currentEntity();
        if (entity == null) {
            return;
        }
        removeCallbacks(nextFrame);
        frame = 0;
        loop = 0;
        animating = true;
        step(entity);
    }

    private void step(SVGAVideoEntity entity) {
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) entity.getFrames());
        }
        postDelayed(nextFrame, 1000L / entity.getFPS());
    }

    private SVGAVideoEntity currentEntity() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
