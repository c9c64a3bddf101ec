/*
 * Connects ClassNotesDetailedEvaluateActivity's fields to views under a root view and sends clicks
 * from eight views to its single onViewClicked. The constructor binds twenty fields with
 * ButterKnife's required-view lookups; next_step, homework_record_delete and stop_play get click
 * listeners but no field. Each clickable view is also kept in a private field so that unbind can
 * remove its listener, after it has nulled the twenty activity fields.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.MP3RecordView;

public class ClassNotesDetailedEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private ClassNotesDetailedEvaluateActivity target;

  /**
   * The eight View fields exist only so unbind can detach their click listeners.
   */
  private View audioClickView;

  private View contentSaveView;

  private View homeworkRecordPlayView;

  private View stopRecordView;

  private View startRecordView;

  /**
   * This and the next two hold views bound for clicks only, with no matching activity field.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  /**
   * Lookups run in sequence; a missing id makes the helper throw at that point, with the fields
   * looked up before it already assigned.
   */
  @UiThread
  public ClassNotesDetailedEvaluateActivity_ViewBinding(ClassNotesDetailedEvaluateActivity target,
      View obj) {
    this.target = target;

    target.classNotesImg = Utils.findRequiredViewAsType(obj, R.id.class_notes_img, "field 'classNotesImg'", CircleImageView.class);
    target.classCategory = Utils.findRequiredViewAsType(obj, R.id.class_category, "field 'classCategory'", TextView.class);
    target.className = Utils.findRequiredViewAsType(obj, R.id.class_name, "field 'className'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(obj, R.id.class_time, "field 'classTime'", TextView.class);
    target.classMoney = Utils.findRequiredViewAsType(obj, R.id.class_money, "field 'classMoney'", TextView.class);
    target.classContentEdit = Utils.findRequiredViewAsType(obj, R.id.class_content_edit, "field 'classContentEdit'", EditText.class);
    // The local v is reused for each clickable view: it is looked up untyped, cast into the
    // activity field, then stored for unbinding.
    View v = Utils.findRequiredView(obj, R.id.class_content_save, "field 'classContentSave' and method 'onViewClicked'");
    target.classContentSave = Utils.castView(v, R.id.class_content_save, "field 'classContentSave'", TextView.class);
    contentSaveView = v;
    // All eight listeners pass the clicked view p0 to the same onViewClicked, so its id is what
    // tells the clicks apart.
    contentSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mp3Record = Utils.findRequiredViewAsType(obj, R.id.mp3_record, "field 'mp3Record'", MP3RecordView.class);
    // The play button is bound as an ImageView, unlike the text-based record controls below.
    v = Utils.findRequiredView(obj, R.id.homework_record_play, "field 'mHomeworkRecordPlay' and method 'onViewClicked'");
    target.mHomeworkRecordPlay = Utils.castView(v, R.id.homework_record_play, "field 'mHomeworkRecordPlay'", ImageView.class);
    homeworkRecordPlayView = v;
    homeworkRecordPlayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeworkRecordTime = Utils.findRequiredViewAsType(obj, R.id.m_homework_record_time, "field 'mHomeworkRecordTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(obj, R.id.m_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mHomeworkRecordToolTime = Utils.findRequiredViewAsType(obj, R.id.m_homework_record_tool_time, "field 'mHomeworkRecordToolTime'", TextView.class);
    target.mHomeworkRecordStudentView = Utils.findRequiredViewAsType(obj, R.id.m_homework_record_student_view, "field 'mHomeworkRecordStudentView'", LinearLayout.class);
    target.mPlayTime = Utils.findRequiredViewAsType(obj, R.id.m_play_time, "field 'mPlayTime'", TextView.class);
    // The custom AudioView is both stored in a field and clickable.
    v = Utils.findRequiredView(obj, R.id.audio_view, "field 'audioView' and method 'onViewClicked'");
    target.audioView = Utils.castView(v, R.id.audio_view, "field 'audioView'", AudioView.class);
    audioClickView = v;
    audioClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeworkRecordView = Utils.findRequiredViewAsType(obj, R.id.m_homework_record_view, "field 'mHomeworkRecordView'", LinearLayout.class);
    // The start and stop record controls are separate views, each with its own listener.
    v = Utils.findRequiredView(obj, R.id.start_record, "field 'mStartRecord' and method 'onViewClicked'");
    target.mStartRecord = Utils.castView(v, R.id.start_record, "field 'mStartRecord'", TextView.class);
    startRecordView = v;
    startRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    v = Utils.findRequiredView(obj, R.id.stop_record, "field 'mStopRecord' and method 'onViewClicked'");
    target.mStopRecord = Utils.castView(v, R.id.stop_record, "field 'mStopRecord'", TextView.class);
    stopRecordView = v;
    stopRecordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two lists are bound here, mRecyclerView and mRatingRecycler, as separate RecyclerView
    // fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(obj, R.id.m_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRatingRecycler = Utils.findRequiredViewAsType(obj, R.id.m_rating_recycler, "field 'mRatingRecycler'", RecyclerView.class);
    // Only the method is named in the description, since this view has no field on the activity.
    v = Utils.findRequiredView(obj, R.id.next_step, "method 'onViewClicked'");
    firstClickView = v;
    firstClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only; no field on the activity receives this view.
    v = Utils.findRequiredView(obj, R.id.homework_record_delete, "method 'onViewClicked'");
    secondClickView = v;
    secondClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only, like next_step and homework_record_delete.
    v = Utils.findRequiredView(obj, R.id.stop_play, "method 'onViewClicked'");
    thirdClickView = v;
    thirdClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNotesDetailedEvaluateActivity target = this.target;
    // A second unbind call throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty bound fields are nulled so the activity holds no view references after unbinding.
    target.classNotesImg = null;
    target.classCategory = null;
    target.className = null;
    target.classTime = null;
    target.classMoney = null;
    target.classContentEdit = null;
    target.classContentSave = null;
    target.mp3Record = null;
    target.mHomeworkRecordPlay = null;
    target.mHomeworkRecordTime = null;
    target.mSeekBar = null;
    target.mHomeworkRecordToolTime = null;
    target.mHomeworkRecordStudentView = null;
    target.mPlayTime = null;
    target.audioView = null;
    target.mHomeworkRecordView = null;
    target.mStartRecord = null;
    target.mStopRecord = null;
    target.mRecyclerView = null;
    target.mRatingRecycler = null;

    // Each of the eight listeners is removed once; the order differs from binding order, which
    // makes no difference here.
    audioClickView.setOnClickListener(null);
    audioClickView = null;
    contentSaveView.setOnClickListener(null);
    contentSaveView = null;
    homeworkRecordPlayView.setOnClickListener(null);
    homeworkRecordPlayView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
