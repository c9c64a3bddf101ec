/*
 * Centered dialog that shows an explanation text and one authorize button. Tapping the button
 * closes the dialog and then calls the registered OnPermissionsClickLister, if one is set.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivorix.mechanism.R;

public class PermissionsDialog extends Dialog {

    private TextView dialogTitle;
    private TextView dialogContent;
    private TextView authorize;
    /**
     * Body text; stays null when the single-argument constructor is used.
     */
    private String content;

    private OnPermissionsClickLister permissionsClickLister;

    public void setPermissionsClickLister(OnPermissionsClickLister permissionsClickLister) {
        this.permissionsClickLister = permissionsClickLister;
    }

    public interface OnPermissionsClickLister{
        void onClick();
    }

    public PermissionsDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public PermissionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        dialogTitle = findViewById(R.id.dialog_title);
        dialogContent = findViewById(R.id.dialog_content);
        authorize = findViewById(R.id.authorize);

        // The text is applied in onCreate, so the content must be supplied through the constructor
        // before the dialog is first shown.
        dialogContent.setText(content);

        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimCenter);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        authorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback runs after this dialog has
                // started closing.
                dismiss();
                if (permissionsClickLister != null){
                    permissionsClickLister.onClick();
                }
            }
        });
    }

}
