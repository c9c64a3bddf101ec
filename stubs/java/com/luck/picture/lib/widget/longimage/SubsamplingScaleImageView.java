// Stand-in for PictureSelector 2.5.x (com.luck.picture.lib), whose served version (2.7.3) does not
// match the app's calls: its long-image view, a copy of Dave Morrissey's subsampling view. Here it
// is that served view (com.davemorrissey.labs.subscaleview), taking this package's ImageSource and
// ImageViewState.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;

public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource, ImageViewState state) {
        setImage(com.davemorrissey.labs.subscaleview.ImageSource.bitmap(imageSource.getBitmap()),
                state == null ? null : new com.davemorrissey.labs.subscaleview.ImageViewState(
                        state.getScale(), state.getCenter(), state.getOrientation()));
    }
}
