/*
 * Collects Glide image-loading presets for the app's ImageViews behind one lazily created shared
 * instance. Each method builds a RequestOptions set (placeholder and error drawable, a crop or
 * corner transformation, or a fixed decode size) and starts a Glide request, tied to the given
 * Context, that writes into the view. The overloads differ mainly in whether the default
 * image_moren drawable or a resource supplied by the caller covers the loading and error states.
 * One method instead downloads the source to a file and hands its path to a
 * SubsamplingScaleImageView.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mivorix.mechanism.R;

import java.io.File;

/**
 * Description: 图片加载
 */
public class ImageLoaderUtil {
    /**
     * Created on the first getInstance call and reused afterwards; it carries no per-call state.
     */
    private static ImageLoaderUtil mImageLoader;

    /**
     * Checks for null before and inside the class lock, so concurrent first calls still produce
     * one instance.
     */
    public static ImageLoaderUtil getInstance() {
        if (mImageLoader == null) {
            synchronized (ImageLoaderUtil.class) {
                if (mImageLoader == null) {
                    mImageLoader = new ImageLoaderUtil();
                }
            }
        }
        return mImageLoader;
    }

    /******************************    load normal image   **************************************************/
    public void loadNormalImage(Context context, String url, ImageView imageView) {
        // image_moren is shown both while loading and if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_moren)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadNormalImage(Context context, Object obj, ImageView imageView) {
        // Accepts any model Glide can load, not just a URL string. The view stays white while
        // loading, the image is center-cropped, and image_moren appears only on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(obj).apply(options).into(imageView);
    }

    public void loadNormalImage(Context context, String url, int errorPic, ImageView imageView) {
        // errorPic is a drawable resource id used for both the loading state and the failed state.
        RequestOptions options = new RequestOptions()
                .placeholder(errorPic)
                .error(errorPic);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadNormalImage(Context context, Object obj, int errorPic, ImageView view) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(errorPic);
        Glide.with(context)
                .load(obj).apply(options).into(view);
    }

    public void loadNormalImageNoPe(Context context, String url, ImageView imageView) {
        // With empty options the view shows nothing while loading or after a failure, and the
        // image keeps Glide's default scaling.
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadNormalScaleImageView(Context context, Object obj, final SubsamplingScaleImageView imageView) {
        // Downloads the original source to a file rather than decoding a bitmap, then passes the
        // file's absolute path to the view so SubsamplingScaleImageView does its own tiled
        // decoding. If the download fails, nothing is set on the view.
        Glide.with(context).load(obj).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
            }
        });
    }

    /******************************    load circle image   **************************************************/

    public void loadCircleImage(Context context, String url, ImageView imageView) {
        // circleCrop cuts the image to a circle, and image_moren covers both loading and failure.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.image_moren)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadCircleImage(Context context, String url, int errorPic, ImageView imageView) {
        // Same circular crop, with the caller's resource used for both loading and failure.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(errorPic)
                .error(errorPic);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    /*****************************      load boraderimage   ***********************************************/
    public void loadImageWithBorader(Context context, String url, ImageView imageView, int color, int width) {
        // BoraderTransform receives width first and color second, the reverse of this method's
        // parameter order.
        RequestOptions options = RequestOptions.bitmapTransform(new BoraderTransform(width, color))
                .placeholder(R.drawable.image_moren)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadImageWithBorader(Context context, String url, int errorPic, ImageView imageView, int color, int width) {
        // Same argument order into BoraderTransform as above; errorPic replaces image_moren for
        // loading and failure.
        RequestOptions options = RequestOptions.bitmapTransform(new BoraderTransform(width, color))
                .placeholder(errorPic)
                .error(errorPic);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    /******************************   load roundimage   ****************************************************/
    public void loadRoundImage(Context context, String url, ImageView imageView, int dutation) {
        // dutation is passed to RoundedCorners as the corner radius in pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dutation))
                .placeholder(R.drawable.image_moren)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }
    public void loadRoundImageNo(Context context, String url, ImageView imageView, int dutation) {
        // Same rounding with no placeholder or error drawable, so the view is blank while loading
        // or after a failure.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dutation));
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadRoundImage(Context context, String url, int errorPic, ImageView imageView, int dutation) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dutation))
                .placeholder(errorPic)
                .error(errorPic);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    /******************************   load spacial roundimage   ****************************************************/
    public void loadSpecialRoundImage(Context context, String url, ImageView imageView, int dutation) {
        RequestOptions options = new RequestOptions();
        // RoundCornerTransform receives the context, the radius and four fixed flags in the order
        // true, false, true, false, and image_moren covers loading and failure.
        options = RequestOptions.bitmapTransform(new RoundCornerTransform(context, dutation, true, false, true, false))
                .placeholder(R.drawable.image_moren)
                .error(R.drawable.image_moren);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    public void loadSpecialRoundImage(Context context, String url, int errorPic, ImageView imageView, int dutation) {
        RequestOptions options = new RequestOptions();
        // Same transformation and flags as above, with errorPic for loading and failure.
        options = RequestOptions.bitmapTransform(new RoundCornerTransform(context, dutation, true, false, true, false))
                .placeholder(errorPic)
                .error(errorPic);
        Glide.with(context)
                .load(url).apply(options).into(imageView);
    }

    /*****************************   load special size  ************************************************************/
    public void loadSpecialSize(Context context, String url, ImageView imageView, int width, int height) {
        // override sizes the decode from width and height instead of the view's measured size. No
        // placeholder or error drawable is set.
        RequestOptions options = new RequestOptions().override(width, height);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

}
