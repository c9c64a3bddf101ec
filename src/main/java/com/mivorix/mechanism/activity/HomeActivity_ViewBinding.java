/*
 * Fills a HomeActivity's view fields from its layout, including the recycler, refresh layout,
 * title, navigation view and drawer. Only the back icon gets a click listener, which calls the
 * activity's parameterless onViewClicked(). A missing id or wrong view type makes construction
 * throw. unbind may run once: it nulls the fields and detaches the back icon's listener, and a
 * second call throws.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View txtBackView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The recycler and refresh layout use the shared ids common_recycler and refreshlayout from
    // the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'mTxtBack' and method 'onViewClicked'");
    target.mTxtBack = Utils.castView(view, R.id.txt_back, "field 'mTxtBack'", ImageView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no view argument, so it cannot tell which view was clicked; only the
        // back icon is routed here.
        target.onViewClicked();
      }
    });
    // mImgRight is bound to the img_delete id but gets no listener in this class.
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgRight'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNavigationRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'mNavigationRight'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTxtBack = null;
    target.mImgRight = null;
    target.mTitle = null;
    target.mNavigationRight = null;
    target.mDrawerLayout = null;

    // Only the back view holds a listener, so it is the only one that needs detaching.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
