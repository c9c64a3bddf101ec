// Stand-in for NetEase NERTC 4.x (com.netease.lava), which no registry serves and whose media servers
// cannot be reached: an in-process engine without media (see nertc.sdk.NERtcEx).
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.netease.lava.api.IVideoRender;

/**
 * A plain view that stands where the video would be drawn. No frames arrive in-process, so it
 * shows a black surface, as the real view does before the first frame.
 */
public class NERtcVideoView extends View implements IVideoRender {

    private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean zOrderOnTop;
    private boolean zOrderMediaOverlay;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Asks for this view to sit above other windows' surfaces; kept, as nothing is composed.
     */
    public void setZOrderOnTop(boolean onTop) {
        this.zOrderOnTop = onTop;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        this.zOrderMediaOverlay = isMediaOverlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
    }
}
