/*
 * Shows one rating bar per evaluation criterion. In mode 0 the bar is editable, and each change
 * writes the whole-number score and its matching word back into the item, so the list data holds
 * the user's ratings. Any other mode only displays the saved score and description.
 */
package com.mivorix.mechanism.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;

import com.mivorix.mechanism.entity.EvaluateRating;
import com.mivorix.mechanism.view.ratingbar.BaseRatingBar;
import com.mivorix.mechanism.view.ratingbar.RotationRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRatingAdapter extends BaseQuickAdapter<EvaluateRating, BaseViewHolder> {
    /**
     * Five words for scores 1 to 5, looked up by score minus one.
     */
    private List<String> description=new ArrayList<>();//描述
    private int ratingMode;
    public EvaluateRatingAdapter(@Nullable List<EvaluateRating> data,int ratingMode) {
        super(2131493092, data);
        this.ratingMode=ratingMode;
        description.add("继续努力");
        description.add("一般");
        description.add("不错");
        description.add("很棒");
        description.add("非常棒");

    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, EvaluateRating item) {
        helper.setText(R.id.title,item.getTitle());
        TextView tvScore= helper.getView(2131296797);
        RotationRatingBar ratingBar=helper.getView(2131297589);
        // Set on every bind because the bar view is reused between criteria.
        ratingBar.setRating(item.getRating());
        if(ratingMode==0){

            ratingBar.setClickable(true);
            ratingBar.setScrollable(true);
            tvScore.setText(item.getDesc());
            // The listener captures this row's item, and a new one is set on each bind, so a
            // reused bar writes to the item it now shows.
            ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float ratingCount, boolean fromUser) {
                    // Fractions are dropped: 3.5 becomes 3, which shows "不错" and stores rating 3.
                    int score=(int)ratingCount;
                    // A score of 0 clears the text and the description instead of indexing the
                    // word list.
                    if(score==0){
                        tvScore.setText("");
                        item.setDesc("");
                    }else {
                        tvScore.setText(description.get(score-1));
                        item.setDesc(description.get(score-1));
                    }
                    item.setRating(score);
                }
            });
        }else {
            tvScore.setText(item.getDesc());
        }
    }
}
