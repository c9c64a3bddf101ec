/*
 * A reusable title bar that inflates its headline layout into itself and caches each child view
 * once at construction, so every later setter works on those cached references. Most setters
 * reveal a view and attach text, an image or a listener in a single call. The bar also hosts a
 * content area: addContentView places a caller's view in it, and setNetView swaps that content for
 * a network-status strip depending on connectivity. The right side has two slots, and the click
 * setters choose a slot by which slot's text is visible, so right text should be set before right
 * listeners.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.R;

public class BaseHeadline extends RelativeLayout {


    /**
     * Public so callers can reach the left and mirror containers directly as well as through the
     * setters.
     */
    public RelativeLayout leftLayout, relativeMirror;
    private RelativeLayout rightLayout,rightLayout2;
    private RelativeLayout titleLayout, headlineBg, contentLayout,netView,networkAnomalyRelative;
    public LinearLayout errorLayout;
    public ImageView mIrror;
    private ImageView back;
    private ImageView titleImg;
    private ImageView closeImg;
    public ImageView rightImg;
    private TextView closeText,networkAnomaly;
    public TextView rightText,rightText2;
    private TextView mTxtBack;

    /**
     * Every constructor ends in init, so the child views exist whether the bar is built in code or
     * inflated from XML, with or without a style attribute.
     */
    public BaseHeadline(Context context) {
        super(context);
        init(context);
    }

    public BaseHeadline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHeadline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * TitleLayout
     */
    public TextView titleView;


    /**
     * Inflates with this view as the root, so the inflated children become children of this bar,
     * then looks each one up; all setters depend on these lookups, and an id absent from the
     * layout leaves its field null.
     */
    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.define_headline, this);
        headlineBg = (RelativeLayout) findViewById(R.id.headline);
        netView = findViewById(R.id.net_status_view);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        networkAnomalyRelative=findViewById(2131297431);
        leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        rightLayout2 = (RelativeLayout) findViewById(R.id.rightLayout2);
        contentLayout = (RelativeLayout) findViewById(2131296408);
        closeImg = (ImageView) findViewById(R.id.close_image_view);
        titleImg = (ImageView) findViewById(R.id.title_image);
        rightImg = (ImageView) findViewById(R.id.right_image_view);
        mIrror=findViewById(R.id.irror_image_view);
        relativeMirror=findViewById(R.id.mirror_layout);
        closeText = (TextView) findViewById(R.id.close_text);
        networkAnomaly=findViewById(R.id.network_anomaly);
        rightText = (TextView) findViewById(R.id.right_text);
        rightText2 = (TextView) findViewById(R.id.right_text2);
        titleView = (TextView) findViewById(R.id.title);
        back=findViewById(R.id.back);

        // tapping the network status bar opens the system settings
        netView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtil.startToSettings(getContext());
            }
        });

    }

    /**
     * Reveals the content container first because setNetView may have hidden it; each call appends
     * another child rather than replacing the previous one.
     */
    public void addContentView(View view) {
        contentLayout.setVisibility(VISIBLE);
        contentLayout.addView(view);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }
    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Raises the inner headline above its siblings in this RelativeLayout's drawing order, so it
     * draws over any overlapping content.
     */
    public void hindBringToFront() {
        headlineBg.bringToFront();
    }

    /**
     * Overrides View.setBackgroundColor to colour the inner headline instead of this container
     * itself.
     */
    public void setBackgroundColor(int color) {
        headlineBg.setBackgroundColor(color);
    }
    public void setBackgroundTitleColor(int color){
        titleView.setBackgroundColor(color);
    }
    /**
     * Affects only the inner headline; the content area keeps its own visibility.
     */
    public void setBarVisibility(int visibility) {
        headlineBg.setVisibility(visibility);
    }


    public void setErrorLayout(int visibility, OnClickListener onClickListener) {
        errorLayout.setVisibility(visibility);
        contentLayout.setVisibility(GONE);
        back.setOnClickListener(onClickListener);
        mTxtBack.setOnClickListener(onClickListener);
    }

    public void setLeftImageResource(int resId) {
        closeImg.setImageResource(resId);
    }

    /**
     * Making the left container visible here means attaching a listener is enough to get a working
     * left button.
     */
    public void setLeftLayoutClickListener(OnClickListener onClickListener) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(onClickListener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftTextResource(String text) {
        closeText.setText(text);
    }

    public void setLeftTextViewVisibility(int visibility) {
        closeText.setVisibility(visibility);
    }

    /**
     * Shows the mirror image but attaches the listener to its surrounding container, so the tap
     * target is the whole mirror layout.
     */
    public void setMirrorClickListener(OnClickListener onClickListener) {
        mIrror.setVisibility(VISIBLE);
        relativeMirror.setOnClickListener(onClickListener);
    }

    /**
     * True means connected: the status strip and the anomaly view are hidden and the content is
     * shown; false reverses all three, so after this call the content and the network warning are
     * not both visible.
     */
    public void setNetView(boolean netView) {
       if (netView){
           this.netView.setVisibility(GONE);
           networkAnomalyRelative.setVisibility(GONE);
           contentLayout.setVisibility(VISIBLE);
       }else {
           networkAnomalyRelative.setVisibility(VISIBLE);
           this.netView.setVisibility(VISIBLE);
           contentLayout.setVisibility(GONE);
       }

    }
    /**
     * Only attaches the listener; the anomaly view's visibility stays under setNetView's control.
     */
    public void setNetworkAnomalyClickListener(OnClickListener onClickListener){
        networkAnomalyRelative.setOnClickListener(onClickListener);
    }

    public void setRightBackgroundResource(int resId) {
        rightLayout2.setVisibility(VISIBLE);
        rightLayout2.setBackgroundResource(resId);

    }

    public void setRightImageResource(int resId) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(resId);
    }

    /**
     * Picks the slot by visible text: rightText first, then rightText2, otherwise the first slot,
     * as for an image-only button. If both texts are visible, only rightLayout receives the
     * listener, so setRightLayoutClickListener2 is the way to reach the second slot.
     */
    public void setRightLayoutClickListener(OnClickListener onClickListener) {
        if (rightText.getVisibility() == VISIBLE ) {
            rightLayout.setVisibility(VISIBLE);
            rightLayout.setOnClickListener(onClickListener);
        }else if (rightText2.getVisibility()==VISIBLE)
        {
            rightLayout2.setVisibility(VISIBLE);
            rightLayout2.setOnClickListener(onClickListener);
        }  else {
            rightLayout.setVisibility(VISIBLE);
                rightLayout.setOnClickListener(onClickListener);
            }




    }
    public void setRightLayoutClickListener2(OnClickListener onClickListener){
        rightLayout2.setVisibility(VISIBLE);
        rightLayout2.setOnClickListener(onClickListener);
    }

    /**
     * Same slot choice as setRightLayoutClickListener, applied to long clicks.
     */
    public void setRightLayoutOnLongClickListener(OnLongClickListener onLongClickListener) {
        if (rightText.getVisibility() == VISIBLE) {
            rightLayout.setVisibility(VISIBLE);
            rightLayout.setOnLongClickListener(onLongClickListener);
        } else if (rightText2.getVisibility() == VISIBLE) {
            rightLayout2.setVisibility(VISIBLE);
            rightLayout2.setOnLongClickListener(onLongClickListener);
        } else {
            rightLayout.setVisibility(VISIBLE);
            rightLayout.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * Takes a colour resource id, not a colour value; Context.getColor resolves it for the current
     * theme.
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(getContext().getColor(color));
    }
    public void setRightTextColor2(int color){
        rightText2.setTextColor(getContext().getColor(color));
    }

    /**
     * Showing rightText here is what makes the later click setters choose the first slot.
     */
    public void setRightTextResource(int textResId) {
        rightText.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        rightText.setText(textResId);
    }
    /**
     * Unlike the String overload, this leaves rightLayout2's visibility unchanged, so the text
     * appears only once that container has been shown by another call.
     */
    public void setRightTextResource2(int textId){
        rightText2.setVisibility(VISIBLE);
        rightText2.setText(textId);
    }

    /**
     * The single-argument TextView.setTextSize treats the value as scaled pixels (sp).
     */
    public void setRightTextSize(int size) {
        rightText.setTextSize(size);
    }
    public void setRightTextSize2(int size){
        rightText2.setTextSize(size);
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * A null title is ignored, so the previous text stays rather than being cleared.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }

        titleView.setText(title);
    }

    public void setTitleImage(int resId) {
        titleImg.setImageResource(resId);
        titleImg.setVisibility(View.VISIBLE);
    }

    public void setTitleLayoutOnClick(OnClickListener listener) {
        titleLayout.setOnClickListener(listener);
    }


    /**
     * A boolean overload of setVisibility that toggles only the mirror container and never hides
     * or shows this bar itself.
     */
    public void setVisibility(boolean visibility) {
        if (visibility){
            relativeMirror.setVisibility(VISIBLE);
        }else
        {
            relativeMirror.setVisibility(GONE);
        }
    }
    /**
     * The int form of the same toggle, which also allows INVISIBLE besides VISIBLE and GONE.
     */
    public void setVisibilityIrror(int visibility) {
        relativeMirror.setVisibility(visibility);
    }

    public void setLeftTextResource(int id) {
        closeText.setText(id);
    }

    /**
     * Same null handling as the String overload, but it accepts styled text such as spans.
     */
    public void setTitle(CharSequence title) {
        if (title == null) {
            return;
        }

        titleView.setText(title);
    }






    /**
     * String counterpart of setRightTextResource(int); it reveals both the text and its container.
     */
    public void setRightTextResource(String titileResource){
    rightText.setVisibility(VISIBLE);
    rightLayout.setVisibility(VISIBLE);
    rightText.setText(titileResource);

    }

    /**
     * Also reveals rightLayout2, which the int overload does not.
     */
    public void setRightTextResource2(String titileResource2){
        rightText2.setVisibility(VISIBLE);
        rightLayout2.setVisibility(VISIBLE);
        rightText2.setText(titileResource2);

    }









}
