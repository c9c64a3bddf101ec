/*
 * Shows a centered confirm dialog with a message, an image and two buttons, on a transparent
 * background and with its own window animation. The views are looked up in onCreate, which Dialog
 * runs on the first show or create. So setDialogContent and setDialogUnlockImage only work after
 * that, because the fields are null before. Each button tells the registered listener, if any, and
 * then dismisses the dialog.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class RelieveDialog extends Dialog {

    public interface OnDialogClick {

        void onSure();

        void onCancel();
    }

    private TextView dialogContent;
    private ImageView dialogUnlock;
    private TextView tvCancel, tvSure;
    private OnDialogClick onDialogClick;

    public RelieveDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relieve);

        dialogContent = findViewById(R.id.dialog_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        dialogUnlock = findViewById(R.id.dialog_unlock);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.CenterDialogStyle);
        // Wraps the window to its content, so the layout alone decides the dialog size.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The listener is read when a button is clicked, so it can be set before or after show.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.onSure();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.onCancel();
                }
                dismiss();
            }
        });



    }

    public void setDialogContent(String content) {
        dialogContent.setText(content);
    }

    //设置图片
    public void setDialogUnlockImage(int object) {
        dialogUnlock.setImageResource(object);
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }
}
