/*
 * Wires CountDownNewActivity's view fields to the views found by ID in the source view, and sends
 * clicks on start_class, start_chat and back to onViewClicked. Each lookup throws if the ID is
 * missing or the view has the wrong type, and the error message names the field or method
 * involved. The click listeners are debouncing, so rapid repeat taps act as a single click.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.CircleImageView;

public class CountDownNewActivity_ViewBinding implements Unbinder {
  private CountDownNewActivity target;

  private View startClassView;

  private View startChatView;

  private View backView;

  @UiThread
  public CountDownNewActivity_ViewBinding(final CountDownNewActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTime2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'mTime2'", TextView.class);
    target.mTime3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'mTime3'", TextView.class);
    target.mTime4 = Utils.findRequiredViewAsType(source, R.id.time4, "field 'mTime4'", TextView.class);
    target.mLinearTime = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'mLinearTime'", LinearLayout.class);
    // start_class is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.start_class, "field 'mStartClass' and method 'onViewClicked'");
    target.mStartClass = Utils.castView(view, R.id.start_class, "field 'mStartClass'", TextView.class);
    startClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_chat, "field 'mStartChat' and method 'onViewClicked'");
    target.mStartChat = Utils.castView(view, R.id.start_chat, "field 'mStartChat'", TextView.class);
    startChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", CircleImageView.class);
    target.mUserStatus = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'mUserStatus'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    // back has no field; only its click is routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Drops the reference to the activity; the click listeners stay set on the views.
    target = null;
  }
}
