/*
 * Shows a drop-down popup with a standard-definition item and a high-definition item, and passes
 * the tapped choice to an OnDefinition callback. The constructor inflates the left-side layout,
 * sets the window properties, measures the content and highlights the current quality once. show()
 * then anchors the popup below a given view. Unlike the end-side popup, a tap does not recolour
 * the items: it only notifies the listener, if there is one, and dismisses the popup.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.mivorix.mechanism.entity.SwitchDefinition;
import com.mivorix.mechanism.R;

public class SwitchDefinitionLeftPopupWind extends PopupWindow {


    private Activity activity;

    @BindView(R.id.swt_standard_definition)
    TextView swtStandardDefinition;
    @BindView(R.id.swt_high_definition)
    TextView swtHighDefinition;
    private OnDefinition onDefinition;
    /**
     * Read once in initView(): 3 highlights high definition, and any other value highlights
     * standard definition.
     */
    private int videoQuality;

    public SwitchDefinitionLeftPopupWind(Activity activity, int videoQuality) {
        super(activity);


        this.activity = activity;
        this.videoQuality = videoQuality;
        initView();

    }

    private void initView() {
        View view = View.inflate(activity, R.layout.layout_switch_left_definition, null);
        setContentView(view);

        //设置属性
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // Colour 0 is fully transparent, so only the layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        //初始化视图
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        swtStandardDefinition = view.findViewById(R.id.swt_standard_definition);
        swtHighDefinition = view.findViewById(R.id.swt_high_definition);

        // The highlight is set only here; taps dismiss the popup at once, so the colours are not
        // updated on click.
        if (videoQuality == 3) {
            swtHighDefinition.setTextColor(activity.getColor(R.color.orange));
            swtStandardDefinition.setTextColor(activity.getColor(R.color.white));
        } else {
            swtStandardDefinition.setTextColor(activity.getColor(R.color.orange));
            swtHighDefinition.setTextColor(activity.getColor(R.color.white));


        }


        swtStandardDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, the tap just closes the popup.
                if (onDefinition != null) {
                    onDefinition.swtDefinition(SwitchDefinition.STANDARD_DEFINITION);
                }
                dismiss();
            }
        });
        swtHighDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onDefinition != null) {
                    onDefinition.swtDefinition(SwitchDefinition.HIGH_DEFINITION);
                }
                dismiss();
            }
        });
    }

    private View showView;

    public void setOnDefinition(OnDefinition onDefinition) {
        this.onDefinition = onDefinition;
    }

    public interface OnDefinition {
        void swtDefinition(SwitchDefinition switchDefinition);
    }


    /**
     * 显示一个PopUpWindow
     */
    public void show(View v) {
        showView = v;
        //窗口保持不透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);

        int[] windowPos = new int[2];
        v.getLocationOnScreen(windowPos);
        int measuredHeight = v.getMeasuredHeight();
        int windowPosY = windowPos[1];
        int measuredHeight1 = getContentView().getMeasuredHeight();
        // Anchored under the view's bottom-left corner with zero offsets.
        showAsDropDown(v, 0, 0);

    }


}
