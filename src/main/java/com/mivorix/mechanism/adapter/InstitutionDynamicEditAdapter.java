/*
 * Binds the blocks of an editable post. A block is either an image, loaded through Glide from its
 * body, or text, shown in an editable field whose edits are written straight back into the block's
 * body. Views are recycled, so the text watcher of each binding is kept in the view's tag and
 * removed at the next binding before new text is set. Clicks on the delete, add, move and other
 * row controls are only registered here; the adapter's item-child click listener handles them.
 */
package com.mivorix.mechanism.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionDynamicEdit;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionDynamicEditAdapter extends BaseQuickAdapter<InstitutionDynamicEdit, BaseViewHolder> {

    public InstitutionDynamicEditAdapter(@Nullable List<InstitutionDynamicEdit> data) {
        super(R.layout.item_institution_dynamic_edit, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InstitutionDynamicEdit o) {
        ImageView image = holder.getView(R.id.logo);
        TextView content = holder.getView(R.id.content);
        // Any type other than "img" is treated as text; getType must not return null.
        if (o.getType().equals("img")) {
            Glide.with(mContext).load(o.getBody()).into(image);
            image.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // The old watcher is removed before setText, so the new text is not written into the
            // item this recycled view showed before.
            if(content.getTag() instanceof TextWatcher){
                content.removeTextChangedListener((TextWatcher) content.getTag());
            }
            // Text is set before the new watcher is attached, so loading the body does not trigger
            // a write-back.
            content.setText(o.getBody());
            TextWatcher textWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // The current text is stored, including empty text when the field is cleared.
                    if (s != null) {
                        o.setBody(s.toString());
                    }
                }
            };
            content.addTextChangedListener(textWatcher);
            content.setTag(textWatcher);
        }

        // These ids are forwarded to the adapter's OnItemChildClickListener, which receives the
        // clicked view and the row position.
        holder.addOnClickListener(R.id.content_delete);
        holder.addOnClickListener(R.id.content_add);
        holder.addOnClickListener(2131296792);
        holder.addOnClickListener(R.id.move_up, R.id.move_down, R.id.del);
    }
}
