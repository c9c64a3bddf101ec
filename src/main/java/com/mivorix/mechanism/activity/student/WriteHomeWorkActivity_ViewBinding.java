/*
 * Connects WriteHomeWorkActivity to its layout: it finds each required view by id, casts it and
 * stores it in the activity's field. Seven click targets, including close, finish_record and
 * delete_record, which have no field, all go to the single onViewClicked method. The clicked
 * view's id selects the action there. The views with listeners are also kept in this object so
 * unbind can detach those listeners later. Each listener is a DebouncingOnClickListener, so rapid
 * repeated taps are not all delivered.
 */
package com.mivorix.mechanism.activity.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.view.AudioView;

public class WriteHomeWorkActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. Set to null in unbind, which is how a second unbind call is recognised.
     */
    private WriteHomeWorkActivity target;

    /**
     * Kept only so unbind can remove the listener attached in the constructor.
     */
    private View homeworkPlayView;
    private View startRecordView;
    private View sureArrangeView;
    private View stopRecordView;
    private View closeView;
    private View finishRecordView;
    private View deleteRecordView;

    @UiThread
    public WriteHomeWorkActivity_ViewBinding(WriteHomeWorkActivity target, View view) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        target.mPreviewHomeworkViewPager = Utils.findRequiredViewAsType(view, R.id.preview_homework_view_pager, "field 'mPreviewHomeworkViewPager'", ViewPager.class);
        target.mPreviewHomeworkIndex = Utils.findRequiredViewAsType(view, R.id.preview_homework_index, "field 'mPreviewHomeworkIndex'", TextView.class);
        // This view is needed both as a field and as a click source, so it is found once and then
        // cast into the field.
        View homeworkPlayViews = Utils.findRequiredView(view, R.id.homework_record_play, "field 'mHomeworkRecordPlay' and method 'onViewClicked'");
        target.mHomeworkRecordPlay = Utils.castView(homeworkPlayViews, R.id.homework_record_play, "field 'mHomeworkRecordPlay'", ImageView.class);
        homeworkPlayView = homeworkPlayViews;
        homeworkPlayViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHomeworkRecordTime = Utils.findRequiredViewAsType(view, R.id.homework_record_time, "field 'mHomeworkRecordTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mHomeworkRecordToolTime = Utils.findRequiredViewAsType(view, R.id.homework_record_tool_time, "field 'mHomeworkRecordToolTime'", TextView.class);
        target.mHomeworkRecordStudentView = Utils.findRequiredViewAsType(view, R.id.homework_record_student_view, "field 'mHomeworkRecordStudentView'", LinearLayout.class);
        target.mPlayTime = Utils.findRequiredViewAsType(view, R.id.play_time, "field 'mPlayTime'", TextView.class);
        target.audioView = Utils.findRequiredViewAsType(view, R.id.audioView, "field 'audioView'", AudioView.class);
        target.mHomeworkRecordView = Utils.findRequiredViewAsType(view, R.id.homework_record_view, "field 'mHomeworkRecordView'", LinearLayout.class);
        View startRecordViews = Utils.findRequiredView(view, R.id.start_record, "field 'mStartRecord' and method 'onViewClicked'");
        target.mStartRecord = Utils.castView(startRecordViews, R.id.start_record, "field 'mStartRecord'", TextView.class);
        startRecordView = startRecordViews;
        startRecordViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View sureArrangeViews = Utils.findRequiredView(view, R.id.sure_arrange, "field 'mSureArrange' and method 'onViewClicked'");
        target.mSureArrange = Utils.castView(sureArrangeViews, R.id.sure_arrange, "field 'mSureArrange'", TextView.class);
        sureArrangeView = sureArrangeViews;
        sureArrangeViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View stopRecordViews = Utils.findRequiredView(view, R.id.stop_record, "field 'mStopRecord' and method 'onViewClicked'");
        target.mStopRecord = Utils.castView(stopRecordViews, R.id.stop_record, "field 'mStopRecord'", TextView.class);
        stopRecordView = stopRecordViews;
        stopRecordViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Close, finish_record and delete_record are only click sources, so no activity field is
        // assigned.
        closeView = Utils.findRequiredView(view, R.id.close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        finishRecordView = Utils.findRequiredView(view, R.id.finish_record, "method 'onViewClicked'");
        finishRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        deleteRecordView = Utils.findRequiredView(view, R.id.delete_record, "method 'onViewClicked'");
        deleteRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target = null;

        // Detach the click listeners set up in the constructor
        homeworkPlayView.setOnClickListener(null);
        homeworkPlayView = null;
        startRecordView.setOnClickListener(null);
        startRecordView = null;
        sureArrangeView.setOnClickListener(null);
        sureArrangeView = null;
        stopRecordView.setOnClickListener(null);
        stopRecordView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        finishRecordView.setOnClickListener(null);
        finishRecordView = null;
        deleteRecordView.setOnClickListener(null);
        deleteRecordView = null;
    }
}
