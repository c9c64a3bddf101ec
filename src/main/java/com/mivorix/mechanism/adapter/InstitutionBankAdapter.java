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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Bank card rows: background image, logo, bank name and a masked card number.
 */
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
        // Keeps only the last four characters, so "1234567890123456" becomes "**** **** ****
        // 3456". The card needs at least 4 characters.
        String account2 = "**** **** **** " + account.substring(account.length() - 4, account.length());
        helper.setText(R.id.tv_account_num, account2);
    }

    // 加载银行卡背景
    private void loadBankBackground(String mUrl, View view) {
        // A SimpleTarget is used because the image becomes a layout background, not an ImageView
        // source. Only success sets it, so after a failed load the layout keeps its previous
        // background.
        Glide.with(mContext)
                .load(mUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }
}
