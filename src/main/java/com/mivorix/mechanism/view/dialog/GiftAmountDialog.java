/*
 * Lets the user pick a gift quantity from a list of ClassPrice options shown in a RecyclerView
 * inside a dialog pinned to the bottom-right of the screen. Picking a row writes that option's
 * value, truncated to an integer, into the caller's TextView and dismisses. The "other" entry
 * opens InputGiftQuantityDialog with the same anchor view and TextView, so a typed amount reaches
 * the same target, then dismisses this dialog. Setup runs in onCreate.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.GiftAmountAdapter;
import com.mivorix.mechanism.entity.ClassPrice;
import com.mivorix.mechanism.utils.SizeUtils;

import java.math.BigDecimal;
import java.util.List;

public class GiftAmountDialog extends Dialog {
    private Activity mActivity;
    private View showView;
    private List<ClassPrice> giftList;
    private GiftAmountAdapter amountAdapter;
    private View locView;
    private View view;
    private TextView dialogGiftNub;
    private TextView dialogAmountOther;
    private RecyclerView recyclerView;
    public GiftAmountDialog(@NonNull Activity activity, View showppw, List<ClassPrice> list, View loc, TextView amountView) {
        super(activity, R.style.dialog);
        mActivity = activity;
        showView = showppw;
        giftList = list;
        locView = loc;
        dialogGiftNub = amountView;
    }

    private void initView() {
        setContentView(R.layout.dialog_gift_amount_layout);
        dialogAmountOther = findViewById(R.id.dialog_amount_other);
        recyclerView = findViewById(R.id.dialog_amount_recycler);
        amountAdapter = new GiftAmountAdapter(giftList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(amountAdapter);
        Window window = getWindow();
        view = window.getDecorView();
        view.measure(0,0);
        // With END|BOTTOM gravity, the x and y set below are offsets inward from the right and
        // bottom edges of the screen.
        window.setGravity(Gravity.END | Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        int[] location = new int[2];
        locView.getLocationOnScreen(location);
        // Half the anchor's measured width minus 10dp. For example, a 200px anchor on a 3x-density
        // screen gives 100 - 30 = 70px. The anchor must already be laid out, or its measured width
        // is 0 and x becomes negative.
        int w = (locView.getMeasuredWidth() / 2) - SizeUtils.dp2px(10f);
        int h =SizeUtils.dp2px(50f);
        wl.x = w;
        wl.y = h;
        getWindow().setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        amountAdapter.setClickListener(new GiftAmountAdapter.OnClickAdapterLiner() {
            @Override
            public void setOnClick(int position) {
                // Without a target view, picking a row only closes the dialog.
                if(dialogGiftNub!=null){
                    // intValue drops any fraction, so a value of 12.5 is shown as 12.
                    String nub = new BigDecimal(amountAdapter.getItem(position).getValue()).intValue()+"";
                    dialogGiftNub.setText(nub);
                }
                dismiss();
            }
        });

        dialogAmountOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is shown before this one is dismissed. It receives the activity
                // rather than this dialog, so it stays open after dismissal.
                new InputGiftQuantityDialog(mActivity).show(showView,dialogGiftNub);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
