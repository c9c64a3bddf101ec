/*
 * Butter Knife view binding for CommonEditActivity. The constructor looks up every bound view in
 * the source view, casts it and assigns it to the activity's fields. It also wires the submit,
 * back and clear views to the activity's onViewClicked through debounced listeners. unbind undoes
 * all of this exactly once: it nulls the fields, detaches the listeners and throws if it is called
 * again.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class CommonEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is the marker that the bindings have already been
     * cleared.
     */
    private CommonEditActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners later.
     */
    private View viewRight;
    private View viewBack;
    private View viewClear;

    @UiThread
    public CommonEditActivity_ViewBinding(final CommonEditActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The submit view is both a field and a click target, so it is looked up once, cast for
        // the field and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.right, "field 'mSave' and method 'onViewClicked'");
        target.mSave = Utils.castView(view, R.id.right, "field 'mSave'", TextView.class);
        viewRight = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit cannot
        // deliver two results.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so the layout must contain every view bound here.
        target.mBigCouse = Utils.findRequiredViewAsType(source, R.id.big_cousr, "field 'mBigCouse'", TextView.class);
        target.mSmallCourse = Utils.findRequiredViewAsType(source, R.id.small_course, "field 'mSmallCourse'", TextView.class);

        target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
        target.mEdtBPirce = Utils.findRequiredViewAsType(source, R.id.edt_bPirce, "field 'mEdtBPirce'", EditText.class);
        target.mEdtSPirce = Utils.findRequiredViewAsType(source, R.id.edt_sPirce, "field 'mEdtSPirce'", TextView.class);
        target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'mInputAddress'", LinearLayout.class);
        target.mBigClass = Utils.findRequiredViewAsType(source, R.id.big_class, "field 'mBigClass'", LinearLayout.class);
        target.mSmallClass = Utils.findRequiredViewAsType(source, R.id.small_class, "field 'mSmallClass'", LinearLayout.class);
        target.mLinearTags = Utils.findRequiredViewAsType(source, R.id.linear_tags, "field 'mLinearTags'", LinearLayout.class);
        target.mLinearMaster = Utils.findRequiredViewAsType(source, R.id.name_teachers, "field 'mLinearMaster'", LinearLayout.class);
        target.mLinearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'mLinearResult'", LinearLayout.class);
        target.mEditMaster = Utils.findRequiredViewAsType(source, R.id.editMaster, "field 'mEditMaster'", EditText.class);
        target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
        target.mTagsRecycler = Utils.findRequiredViewAsType(source, R.id.tags_recycler, "field 'mTagsRecycler'", RecyclerView.class);
        target.mProfessorRecycler = Utils.findRequiredViewAsType(source, R.id.professor_recycler, "field 'mProfessorRecycler'", RecyclerView.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.transfer_txt, "field 'mTips'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.realName_linear, "field 'mLinearLayout'", LinearLayout.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);

        view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_clear, "method 'onViewClicked'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonEditActivity target = this.target;
        // A second unbind call fails fast instead of quietly nulling an already-cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSave = null;
        target.mBigCouse = null;
        target.mSmallCourse = null;
        target.mEdtAddress = null;
        target.mEdtBPirce = null;
        target.mEdtSPirce = null;
        target.mInputAddress = null;
        target.mBigClass = null;
        target.mSmallClass = null;
        target.mLinearTags = null;
        target.mLinearMaster = null;
        target.mLinearResult = null;
        target.mEditMaster = null;
        target.mImgTips = null;
        target.mTagsRecycler = null;
        target.mProfessorRecycler = null;
        target.mTips = null;
        target.mLinearLayout = null;
        target.mEdtName = null;

        // Listeners are removed because each anonymous listener captures the activity, and the
        // views would otherwise keep it reachable.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
