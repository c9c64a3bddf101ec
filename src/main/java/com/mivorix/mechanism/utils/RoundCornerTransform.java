/*
 * Glide transformation that center-crops the bitmap to the target size, then paints it through a
 * BitmapShader into a rounded-rect path drawn on a pooled ARGB_8888 bitmap. Only the corners whose
 * flags are true get the radius; the others stay square. Radius and the four flags together form
 * one string key that drives equals, hashCode and the disk cache key, so Glide's caches tell apart
 * transforms with different settings.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crops the image and rounds only the chosen corners with radius
 * pixels; corners whose flag is false stay square.
 */
public class RoundCornerTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key, so no other transformation class can produce the same key.
     */
    private static final String ID = "com.mivorix.mechanism.utils.RoundCornerTransform";

    private final float radius;
    private final boolean leftTop;
    private final boolean rightTop;
    private final boolean leftBottom;
    private final boolean rightBottom;

    /**
     * @param radius corner radius in pixels
     */
    public RoundCornerTransform(Context context, int radius, boolean leftTop, boolean rightTop,
                                boolean leftBottom, boolean rightBottom) {
        this.radius = radius;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the output outWidth by outHeight, so the corners are rounded on the
        // final size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed because the pixels outside the rounded path have to stay transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped image through the path; CLAMP only matters if the path
        // reached past the bitmap's edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0;
        float lb = leftBottom ? radius : 0;
        Path path = new Path();
        // Path.addRoundRect takes x/y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, bottom-left. So rb is listed before lb.
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result bitmap, which is handed back to Glide.
        canvas.setBitmap(null);
        // The cropped copy goes back to the pool only when centerCrop made a new bitmap; the input
        // bitmap belongs to Glide.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    /**
     * For example, radius 10 with only the top corners rounded gives ID +
     * "10.0truetruefalsefalse".
     */
    private String key() {
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their key is equal, so Glide can reuse a cached result.
        return o instanceof RoundCornerTransform && key().equals(((RoundCornerTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The same key feeds the disk cache, so a changed radius or corner flag is never served an
        // old rounded image.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
