/*
 * Connects StudentMineFragment to its inflated layout through ButterKnife. The constructor finds
 * each annotated view by id, casts where a type is needed, and assigns it to the fragment's field.
 * It then attaches a debouncing click listener to each of the fifteen clickable rows, and every
 * listener forwards to onViewClicked. Each clickable view is kept in its own field so unbind can
 * detach exactly that listener. unbind may run only once: it clears the fragment's view fields and
 * the kept views, and a second call throws.
 */
package com.mivorix.mechanism.fragment.student;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.CircleImageView;

public class StudentMineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private StudentMineFragment target;

  /**
   * Each view field below is kept only so unbind can remove the listener from the same view that
   * received it.
   */
  private View viewUserInfo;

  private View viewLearnInstitutions;

  private View viewChangePassWord;

  private View viewNotification;

  private View viewDeviceProving;

  private View viewClearCache;

  private View viewBackpack;

  private View viewUpgrade;

  private View viewAboutUs;

  private View viewSwithIdentity;

  private View viewCourseNote;

  private View viewCourseCard;

  private View viewHomeWork;

  private View viewProtocol;

  private View viewPrivacyProtocol;

  @UiThread
  public StudentMineFragment_ViewBinding(final StudentMineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup before being copied into its own field.
    View view;
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    // The typed lookup also casts, so a layout element of the wrong class fails here rather than
    // at first use.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.mUserImage, "field 'mUserImage'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.mTotalDuration, "field 'mTotalDuration'", TextView.class);
    target.mTotalCourse = Utils.findRequiredViewAsType(source, R.id.mTotalCourse, "field 'mTotalCourse'", TextView.class);
    target.mCurrentCourse = Utils.findRequiredViewAsType(source, R.id.mCurrentCourse, "field 'mCurrentCourse'", TextView.class);
    target.mCheckStaus = Utils.findRequiredViewAsType(source, R.id.mCheckStaus, "field 'mCheckStaus'", TextView.class);
    target.mMemorySize = Utils.findRequiredViewAsType(source, R.id.mMemorySize, "field 'mMemorySize'", TextView.class);
    target.mVersionCode = Utils.findRequiredViewAsType(source, R.id.mVersionCode, "field 'mVersionCode'", TextView.class);
    target.tabItemRed = Utils.findRequiredViewAsType(source, R.id.tabItemRed, "field 'tabItemRed'", TextView.class);
    target.tabNotificationRed = Utils.findRequiredViewAsType(source, R.id.tabNotificationRed, "field 'tabNotificationRed'", TextView.class);
    target.mHomeWorkRed = Utils.findRequiredViewAsType(source, R.id.mHomeWorkRed, "field 'mHomeWorkRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mUserInfo, "method 'onViewClicked'");
    viewUserInfo = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_institutions, "method 'onViewClicked'");
    viewLearnInstitutions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mChangePassWord, "method 'onViewClicked'");
    viewChangePassWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNotification, "method 'onViewClicked'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDeviceProving, "method 'onViewClicked'");
    viewDeviceProving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clear-cache row also goes through the debounce, so one fast double tap does not schedule
    // two delayed clears.
    view = Utils.findRequiredView(source, R.id.mClearCache, "method 'onViewClicked'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBackpackl, "method 'onViewClicked'");
    viewBackpack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUpgrade, "method 'onViewClicked'");
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutUs, "method 'onViewClicked'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row only forwards the click; the identity dialog is built inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.mSwithIdentity, "method 'onViewClicked'");
    viewSwithIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCourseNote, "method 'onViewClicked'");
    viewCourseNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCourseCard, "method 'onViewClicked'");
    viewCourseCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHomeWork, "method 'onViewClicked'");
    viewHomeWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onViewClicked'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the fifteen bindings. Every row ends in onViewClicked, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'onViewClicked'");
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. A repeated call then sees null
    // and throws instead of releasing twice.
    StudentMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy.
    target.mView = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mTotalDuration = null;
    target.mTotalCourse = null;
    target.mCurrentCourse = null;
    target.mCheckStaus = null;
    target.mMemorySize = null;
    target.mVersionCode = null;
    target.tabItemRed = null;
    target.tabNotificationRed = null;
    target.mHomeWorkRed = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the fragment through the forwarding listeners.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewLearnInstitutions.setOnClickListener(null);
    viewLearnInstitutions = null;
    viewChangePassWord.setOnClickListener(null);
    viewChangePassWord = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewDeviceProving.setOnClickListener(null);
    viewDeviceProving = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewBackpack.setOnClickListener(null);
    viewBackpack = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSwithIdentity.setOnClickListener(null);
    viewSwithIdentity = null;
    viewCourseNote.setOnClickListener(null);
    viewCourseNote = null;
    viewCourseCard.setOnClickListener(null);
    viewCourseCard = null;
    viewHomeWork.setOnClickListener(null);
    viewHomeWork = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;
  }
}
