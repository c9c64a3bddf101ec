/*
 * Glide bitmap transformation that circle-crops the image through TransformationUtils and then
 * strokes a ring on the cropped bitmap. equals, hashCode and the disk cache key all depend on the
 * same two values, so Glide reuses cached results only for an equal width and color.
 */
package com.mivorix.mechanism.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the image to a circle and draws a ring of borderWidth pixels in
 * borderColor along its edge.
 */
public class BoraderTransform extends BitmapTransformation {

    /**
     * Part of hashCode and the disk cache key, so changing it makes earlier cached results
     * unreachable.
     */
    private static final String ID = "com.mivorix.mechanism.utils.BoraderTransform";

    private final int borderWidth;
    private final int borderColor;

    public BoraderTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of zero or less returns the plain circle with no ring.
        if (borderWidth <= 0) {
            return circle;
        }
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // The stroke is centred on the path, so the radius is pulled in by half the width. Size
        // 100 and width 10 give radius 45, and the ring covers 40 to 50 from the centre, staying
        // inside the bitmap.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderWidth) / 2f, paint);
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BoraderTransform)) {
            return false;
        }
        BoraderTransform other = (BoraderTransform) o;
        return borderWidth == other.borderWidth && borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
