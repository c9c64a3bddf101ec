/*
 * Shows a list of image strings, loading each one into the row's image view. The row layout is
 * passed in by the caller, so it must contain the view this adapter looks up.
 */
package com.mivorix.mechanism.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherCertificateImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherCertificateImageAdapter(int id, @Nullable List<String> data) {
        super(id, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext,item, (ImageView) helper.getView(2131297147));
    }
}
