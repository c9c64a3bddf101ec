/*
 * Supplies the picture-selector library with an ImageEngine backed by Glide, handed out as one
 * shared instance from createGlideEngine. Each method starts its own Glide request tied to the
 * given Context and writes the result into the caller's views. The two preview loaders decode to a
 * Bitmap first and use its width and height to choose between the plain ImageView and the
 * SubsamplingScaleImageView, toggling visibility so only one of them shows. Folder and grid
 * thumbnails are fixed-size center crops that show the library's placeholder until ready.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.ImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Description: GlideEngine
 */
public class GlideEngine implements ImageEngine {

    /**
     * Private so that createGlideEngine is the only way to obtain an engine.
     */
    private GlideEngine() {
    }

    /**
     * Created lazily by createGlideEngine and then shared by every caller; the engine holds no
     * other state.
     */
    private static GlideEngine instance;

    /**
     * Checks for null outside and again inside the class lock, so threads racing on the first call
     * still end up with one instance, and later calls skip the lock.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loads the URL with Glide's defaults straight into the view: no placeholder, size or
        // callback.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Makes the same long-image choice as the overload without a callback, and adds loading
     * notifications: onShowLoading when Glide starts, onHideLoading on failure or when a bitmap
     * arrives. A null callback is allowed and is simply skipped.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, ImageCompleteCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Glide's ImageViewTarget clears the view here by passing null into
                        // setResource, which already fires onHideLoading below. Calling
                        // onShowLoading after super leaves the loading indicator shown.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Hiding comes first so the indicator goes away whether or not a bitmap is
                        // delivered. A null resource, as sent when Glide clears the target,
                        // changes neither view.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            // The bitmap's own pixel size decides the route, so the same URL can
                            // end up in either view.
                            boolean longImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Exactly one of the two views is visible afterwards. Both views must
                            // be non-null here, even though only the chosen one receives the
                            // image.
                            longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
                            if (longImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // Passing an explicit starting state with scale 0, center (0, 0)
                                // and orientation 0 makes each new bitmap open from that fixed
                                // state.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                // Short images go to the ordinary ImageView as a plain bitmap set
                                // directly on the view.
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView) {
        // Uses the same long-image routing as the callback overload but sends no loading
        // notifications. A failed load only passes null into setResource, so both views keep their
        // visibility.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            boolean longImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(longImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(longImg ? View.GONE : View.VISIBLE);
                            if (longImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载相册目录
     */
    @Override
    public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // For folder covers, the 180×180 override combined with sizeMultiplier 0.5 asks Glide for
        // a center-cropped bitmap of roughly 90×90. The library's placeholder shows until it is
        // ready.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the bitmap in a rounded drawable with an 8-pixel corner radius
                        // instead of letting BitmapImageViewTarget set the bitmap directly. The
                        // Context captured from the outer call supplies the Resources the drawable
                        // uses for density.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载gif
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif requests an animated GIF decode, so the view plays the animation rather than
        // showing a still frame.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use a fixed 200×200 center crop, so every thumbnail fills its square whatever
        // the source aspect ratio.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .into(imageView);
    }
}
