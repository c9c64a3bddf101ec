/*
 * Connects the views of the homework-arrangement screen to the fields of an
 * ArrangeHomeWorkActivity and sends their clicks to it. The constructor looks up each required
 * view in source, casts it, and stores it in the matching target field. Eight clickable views get
 * a DebouncingOnClickListener that forwards to the single target.onViewClicked, and each is also
 * kept in a private field of this class. unbind then nulls the activity's fields, detaches those
 * listeners, and may run only once.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.AudioView;

public class ArrangeHomeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private ArrangeHomeWorkActivity target;

  /**
   * This field and the seven after it exist only so that unbind can detach each view's click
   * listener.
   */
  private View startRecordView;

  private View sureArrangeView;

  private View homeWorkRecordView;

  private View stopRecordView;

  private View addImageView;

  /**
   * This field and the next two hold the three clickable views that have no field on the activity,
   * so they are the only references to those views here.
   */
  private View secondaryClickView;

  private View tertiaryClickView;

  private View quaternaryClickView;

  @UiThread
  public ArrangeHomeWorkActivity_ViewBinding(ArrangeHomeWorkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is not found or the view
    // has the wrong type, so every bound field is non-null after construction.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131297612, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewMusic = Utils.findRequiredViewAsType(source, 2131297613, "field 'mRecyclerViewMusic'", RecyclerView.class);
    // The lookup and the cast are done separately because the same View is needed both as the
    // typed field and as the holder of the listener; the description string only feeds the error
    // message.
    View view = Utils.findRequiredView(source, 2131297790, "field 'mStartRecord' and method 'onViewClicked'");
    target.mStartRecord = Utils.castView(view, 2131297790, "field 'mStartRecord'", TextView.class);
    startRecordView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, which has to tell the views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mEdtContent = Utils.findRequiredViewAsType(source, 2131296886, "field 'mEdtContent'", EditText.class);
    target.mTxtNums = Utils.findRequiredViewAsType(source, 2131298102, "field 'mTxtNums'", TextView.class);
    view = Utils.findRequiredView(source, 2131297847, "field 'mSureArrange' and method 'onViewClicked'");
    target.mSureArrange = Utils.castView(view, 2131297847, "field 'mSureArrange'", TextView.class);
    sureArrangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296996, "field 'mHomeWorkRecord' and method 'onViewClicked'");
    target.mHomeWorkRecord = Utils.castView(view, 2131296996, "field 'mHomeWorkRecord'", ImageView.class);
    homeWorkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeworkRecordView = Utils.findRequiredViewAsType(source, 2131297003, "field 'homeworkRecordView'", LinearLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, 2131296600, "field 'audioView'", AudioView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, 2131297001, "field 'mTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, 2131296998, "field 'mSeekBar'", SeekBar.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, 2131296999, "field 'mRecordView'", LinearLayout.class);
    target.mTimes = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimes'", TextView.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, 2131297000, "field 'mPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, 2131297805, "field 'mStopRecord' and method 'onViewClicked'");
    target.mStopRecord = Utils.castView(view, 2131297805, "field 'mStopRecord'", TextView.class);
    stopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297046, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, 2131297046, "field 'mImgAdd'", ImageView.class);
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, 2131298095, "method 'onViewClicked'");
    secondaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296919, "method 'onViewClicked'");
    tertiaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296795, "method 'onViewClicked'");
    quaternaryClickView = view;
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
    ArrangeHomeWorkActivity target = this.target;
    // A second call fails here, before anything is nulled again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binding no longer points at the activity even if a
    // later step throws.
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mRecyclerViewMusic = null;
    target.mStartRecord = null;
    target.mEdtContent = null;
    target.mTxtNums = null;
    target.mSureArrange = null;
    target.mHomeWorkRecord = null;
    target.homeworkRecordView = null;
    target.audioView = null;
    target.mTotalTime = null;
    target.mSeekBar = null;
    target.mRecordView = null;
    target.mTimes = null;
    target.mPlayTime = null;
    target.mStopRecord = null;
    target.mImgAdd = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer hold it.
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    sureArrangeView.setOnClickListener(null);
    sureArrangeView = null;
    homeWorkRecordView.setOnClickListener(null);
    homeWorkRecordView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    secondaryClickView.setOnClickListener(null);
    secondaryClickView = null;
    tertiaryClickView.setOnClickListener(null);
    tertiaryClickView = null;
    quaternaryClickView.setOnClickListener(null);
    quaternaryClickView = null;
  }
}
