/*
 * Connects InstitutionDynamicEditActivity's bound fields and its onViewClicked handler to the
 * views of the inflated layout through ButterKnife's Unbinder contract. The constructor looks up
 * each required view, casts it, stores it in the activity's field and, for clickable views,
 * installs a listener that forwards to onViewClicked. unbind undoes all of this and may run once.
 * The set of clickable views here matches the ids listed in the activity's @OnClick, so each click
 * reaches a case in its switch.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class InstitutionDynamicEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private InstitutionDynamicEditActivity target;

  /**
   * Clickable views are also kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View viewRight;

  private View viewAddLogo;

  private View viewImgLogo;

  private View viewDeleteLogo;

  private View viewAdd;

  private View viewBack;

  private View viewAddText;

  private View viewAddImage;

  @UiThread
  public InstitutionDynamicEditActivity_ViewBinding(final InstitutionDynamicEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type; the text names the
    // field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    // The same view serves as the mRight field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    viewRight = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'",
        EditText.class);
    view = Utils.findRequiredView(source, R.id.add_logo, "field 'mAddLogo' and method 'onViewClicked'");
    target.mAddLogo = Utils.castView(view, R.id.add_logo, "field 'mAddLogo'", TextView.class);
    viewAddLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'mImgLogo' and method 'onViewClicked'");
    target.mImgLogo = Utils.castView(view, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    viewImgLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_logo, "field 'mDeleteLogo' and method 'onViewClicked'");
    target.mDeleteLogo = Utils.castView(view, R.id.delete_logo, "field 'mDeleteLogo'", ImageView.class);
    viewDeleteLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'mEdtMessage'",
        EditText.class);
    target.mMessageLength = Utils.findRequiredViewAsType(source, R.id.message_length, "field 'mMessageLength'",
        TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
        RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onViewClicked'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", RelativeLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinearAddContent = Utils.findRequiredViewAsType(source, R.id.linear_add_content, "field 'mLinearAddContent'",
        LinearLayout.class);
    // Views with raw ids have no field; they are looked up only to attach the click forwarder.
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In onViewClicked, a click on this view appends an empty text block.
    view = Utils.findRequiredView(source, 2131296424, "method 'onViewClicked'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In onViewClicked, a click on this view opens the picker with request code 1002.
    view = Utils.findRequiredView(source, 2131296423, "method 'onViewClicked'");
    viewAddImage = view;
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
    InstitutionDynamicEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mTitle = null;
    target.mRight = null;
    target.mEditTitle = null;
    target.mAddLogo = null;
    target.mImgLogo = null;
    target.mDeleteLogo = null;
    target.mEdtMessage = null;
    target.mMessageLength = null;
    target.mRecyclerView = null;
    target.mAdd = null;
    target.mLinearAddContent = null;

    // Each listener is removed before its reference is dropped, so the views no longer forward
    // clicks to the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAddLogo.setOnClickListener(null);
    viewAddLogo = null;
    viewImgLogo.setOnClickListener(null);
    viewImgLogo = null;
    viewDeleteLogo.setOnClickListener(null);
    viewDeleteLogo = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
  }
}
