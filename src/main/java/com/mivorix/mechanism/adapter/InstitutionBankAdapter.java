/*
 * Shows bank cards as rows with a Glide-loaded background, a bank logo, the bank name and a masked
 * card number. The background is set on a RelativeLayout rather than an ImageView.
 * loadBankBackground therefore builds its own Glide target and writes each drawable Glide reports
 * into the view's background.
 */
package com.mivorix.mechanism.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionBank;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionBankAdapter extends BaseQuickAdapter<InstitutionBank, BaseViewHolder> {
    public InstitutionBankAdapter(@Nullable List<InstitutionBank> data) {
        super(R.layout.item_institution_bank, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InstitutionBank item) {
        RelativeLayout layout = helper.getView(R.id.bg);
        loadBankBackground(item.getBank_bg(), layout);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getBank_img(), (ImageView) helper.getView(R.id.ic_bank_logo));
        helper.setText(R.id.tv_account_name, item.getBank_name());

        String account = item.getCard();
        // Keeps only the last four characters, so a card ending "1234" shows "**** **** ****
        // 1234". A card shorter than four characters makes substring throw.
        String account2 = "**** **** **** " + account.substring(account.length() - 4, account.length());
        helper.setText(R.id.tv_account_num, account2);
    }

    // 加载银行卡背景
    private void loadBankBackground(String mUrl, View view) {
        // A ViewTarget is used because the image becomes a layout background, not an ImageView
        // source. It is tied to the view, so a new load on a recycled row replaces the pending
        // one; the background is cleared while loading and after a failed load.
        Glide.with(mContext)
                .load(mUrl)
                .override(Target.SIZE_ORIGINAL)
                .into(new ViewTarget<View, Drawable>(view) {
                    // The super call keeps ViewTarget's own handling of the request before the
                    // background is replaced.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        view.setBackground(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        view.setBackground(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        view.setBackground(placeholder);
                    }

                    // The loaded drawable becomes the background directly; the transition argument
                    // is not used, so no animation is applied.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }
}
