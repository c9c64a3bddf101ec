/*
 * Binds InstitutionSchedulePlanActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up each id with ButterKnife's required-view helpers, which
 * throw when a view is absent or of the wrong type. It routes clicks on the right button and the
 * back view to onViewClicked through debouncing listeners. unbind clears every field and listener
 * and may be called only once.
 */
package com.mivorix.mechanism.activity.institution;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class InstitutionSchedulePlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private InstitutionSchedulePlanActivity target;

  /**
   * Kept, like backView, only so that unbind can detach its click listener.
   */
  private View rightView;

  private View backView;

  @UiThread
  public InstitutionSchedulePlanActivity_ViewBinding(final InstitutionSchedulePlanActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mMaterialHeader = Utils.findRequiredViewAsType(source, R.id.material_header, "field 'mMaterialHeader'", ClassicsHeader.class);
    target.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mCommonRecycler'", RecyclerView.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    target.mLinearNoOrder = Utils.findRequiredViewAsType(source, R.id.linear_no_order, "field 'mLinearNoOrder'", LinearLayout.class);
    target.mCalssFooter = Utils.findRequiredViewAsType(source, R.id.calss_footer, "field 'mCalssFooter'", ClassicsFooter.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    target.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    rightView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view has no field and is bound only for its click.
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InstitutionSchedulePlanActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mMaterialHeader = null;
    target.mCommonRecycler = null;
    target.mImgTips = null;
    target.mTxtTips = null;
    target.mLinearNoOrder = null;
    target.mCalssFooter = null;
    target.mRefreshlayout = null;
    target.mRelativeLayout = null;
    target.mRight = null;

    // Detaching the listeners stops these views from keeping the activity reachable after unbind.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
