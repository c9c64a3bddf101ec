/*
 * Connects PreviewHomeworkActivity's pager and index label to views found in a source view, with
 * no click listeners; unbind clears the target first and then both fields, so a second call throws
 * IllegalStateException.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;

public class PreviewHomeworkActivity_ViewBinding implements Unbinder {
  private PreviewHomeworkActivity target;

  @UiThread
  public PreviewHomeworkActivity_ViewBinding(PreviewHomeworkActivity target, View source) {
    this.target = target;

    target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", ViewPager.class);
    target.previewHomeworkIndex = Utils.findRequiredViewAsType(source, R.id.preview_homework_index, "field 'previewHomeworkIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewHomeworkActivity target = this.target;
    // Failing here stops a second unbind from running once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewPager = null;
    target.previewHomeworkIndex = null;
  }
}
