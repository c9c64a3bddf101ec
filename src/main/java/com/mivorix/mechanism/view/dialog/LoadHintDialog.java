/*
 * Centered loading dialog with a title line and a content line that cannot be cancelled by the
 * user; both texts are set through chainable setters that return the dialog.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class LoadHintDialog extends Dialog {

    private TextView tvTitle, tvContent;

    public LoadHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_load);

        tvTitle = findViewById(R.id.tv_dialog_title);
        tvContent = findViewById(R.id.tv_dialog_content);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.AnimCenter);

        setCancelable(false);//点击返回键不消失
        // Touches outside are ignored as well, so only code can close the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The text views are looked up in onCreate, which runs on the first show, so call these
     * setters only after show.
     */
    public LoadHintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public LoadHintDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
}
