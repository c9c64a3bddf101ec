/*
 * Connects InstitutionWithDrawTypeActivity's views through ButterKnife: the constructor looks up
 * the title and recycler view by id into the activity's fields and routes the back button through
 * a debouncing listener to onViewClicked. unbind reverses this once, nulling the fields and
 * detaching the listener; a second call throws IllegalStateException because target has already
 * been cleared.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstitutionWithDrawTypeActivity_ViewBinding implements Unbinder {
  private InstitutionWithDrawTypeActivity target;

  /**
   * Held only so unbind can remove the listener from the back button.
   */
  private View backView;

  @UiThread
  public InstitutionWithDrawTypeActivity_ViewBinding(final InstitutionWithDrawTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionWithDrawTypeActivity target = this.target;
    // Clearing target right after this check makes unbind a one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
