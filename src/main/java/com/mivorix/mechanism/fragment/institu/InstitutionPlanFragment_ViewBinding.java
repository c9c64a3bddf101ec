/*
 * Binds the fragment's annotated view fields and its click handler to the inflated layout, and
 * clears them again. The constructor looks up each id in the source view; a required view that is
 * missing or of the wrong type throws instead of leaving a null field. The right button's clicks
 * reach onViewClicked through a debouncing listener, which drops rapid repeat clicks. unbind nulls
 * every field and detaches that listener.
 */
package com.mivorix.mechanism.fragment.institu;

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

public class InstitutionPlanFragment_ViewBinding implements Unbinder {
  private InstitutionPlanFragment target;

  /**
   * Kept separately from the fragment field so unbind can remove the click listener after the
   * fragment's references are gone.
   */
  private View rightView;

  /**
   * Must run on the main thread, since it reads views and attaches listeners.
   */
  @UiThread
  public InstitutionPlanFragment_ViewBinding(final InstitutionPlanFragment fragment, View source) {
    target = fragment;

    fragment.mView = Utils.findRequiredView(source, R.id.v, "field 'mView'");
    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    fragment.mRelativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mRelativeTop'", RelativeLayout.class);
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    fragment.mMaterialHeader = Utils.findRequiredViewAsType(source, R.id.material_header, "field 'mMaterialHeader'", ClassicsHeader.class);
    fragment.mCommonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mCommonRecycler'", RecyclerView.class);
    fragment.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    fragment.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
    fragment.mLinearNoOrder = Utils.findRequiredViewAsType(source, R.id.linear_no_order, "field 'mLinearNoOrder'", LinearLayout.class);
    fragment.mCalssFooter = Utils.findRequiredViewAsType(source, R.id.class_footer, "field 'mCalssFooter'", ClassicsFooter.class);
    fragment.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    fragment.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    // One lookup serves both the mRight field and the click binding; castView then checks its
    // type.
    View view = Utils.findRequiredView(source, R.id.right, "field 'mRight' and method 'onViewClicked'");
    fragment.mRight = Utils.castView(view, R.id.right, "field 'mRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InstitutionPlanFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mTitle = null;
    target.mRelativeTop = null;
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

    // Removes the listener so the view no longer calls into the fragment after unbinding.
    rightView.setOnClickListener(null);
    rightView = null;

  }
}
