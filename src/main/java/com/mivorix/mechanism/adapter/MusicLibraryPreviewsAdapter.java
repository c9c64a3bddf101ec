/*
 * Shows each image URL in a zoomable SubsamplingScaleImageView: Glide downloads the file and the
 * view is given its local path. The download finishes later, so the view's tag is set to the URL
 * at bind time and checked when the file is ready. A view recycled for another entry therefore
 * ignores a late result.
 */
package com.mivorix.mechanism.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;

public class MusicLibraryPreviewsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MusicLibraryPreviewsAdapter(@Nullable List<String> data) {
        super(R.layout.item_music_library_previews, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String o) {
        SubsamplingScaleImageView imageView = holder.getView(2131297042);
        // The tag marks which entry this view currently shows, and each later bind overwrites it.
        imageView.setTag(o);
        //预览
        Glide.with(mContext)
                .load(o)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // This compares references, not string contents, against the String object
                        // bound in this call.
                        if (imageView.getTag() == o) {
                            // The downloaded file's absolute path is passed as a URI source, so
                            // the view reads the image from disk.
                            imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        }
                    }
                });
    }
}
