/*
 * Binds HomeWorkDetailsActivity to its layout. The constructor looks up each view in source by id,
 * casts it to the field's type and stores it in the activity, and attaches click listeners that
 * forward to onViewClicked. Lookups are required, so a missing id fails with an exception naming
 * the field. The five views that carry listeners are also kept here so that unbind can detach
 * them. The constructor has to run before the activity touches any bound field.
 */
package com.mivorix.mechanism.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.HomeWorkAudioView;

public class HomeWorkDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which also marks the binding as
     * released.
     */
    private HomeWorkDetailsActivity target;

    /**
     * The views holding click listeners, kept only so that unbind can remove those listeners.
     */
    private View studentPlayView;
    private View sureArrangeView;
    private View teacherPlayView;
    private View homeworkPlayView;
    private View backView;

    /**
     * Binds fields in layout order and groups each clickable view's lookup, cast and listener
     * together.
     */
    @UiThread
    public HomeWorkDetailsActivity_ViewBinding(HomeWorkDetailsActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mHomewokUser = Utils.findRequiredViewAsType(source, R.id.homewok_user, "field 'mHomewokUser'", TextView.class);
        target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mHomeWorkRecycler = Utils.findRequiredViewAsType(source, R.id.homework_recycler, "field 'mHomeWorkRecycler'", RecyclerView.class);
        // A clickable view is first fetched as a plain View and then cast to the field type. Its
        // description names both the field and the method, so a missing view reports both.
        homeworkPlayView = Utils.findRequiredView(source, R.id.homework_record_play, "field 'mHomeworkRecordPlay' and method 'onViewClicked'");
        target.mHomeworkRecordPlay = Utils.castView(homeworkPlayView, R.id.homework_record_play, "field 'mHomeworkRecordPlay'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // reach onViewClicked twice.
        homeworkPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        target.mHomeworkRecordTime = Utils.findRequiredViewAsType(source, R.id.homework_record_time, "field 'mHomeworkRecordTime'", TextView.class);
        target.mHomeworkRecordSeek = Utils.findRequiredViewAsType(source, R.id.homework_record_seek, "field 'mHomeworkRecordSeek'", SeekBar.class);
        target.mHomeworkRecordToolTime = Utils.findRequiredViewAsType(source, R.id.homework_record_tool_time, "field 'mHomeworkRecordToolTime'", TextView.class);
        target.mHomeworkRecord = Utils.findRequiredViewAsType(source, R.id.homework_record, "field 'mHomeworkRecord'", LinearLayout.class);
        target.mStudentCommitTime = Utils.findRequiredViewAsType(source, R.id.student_commit_time, "field 'mStudentCommitTime'", TextView.class);
        // The student play button uses the same pattern and forwards to onViewClicked, which
        // switches on the view id.
        studentPlayView = Utils.findRequiredView(source, R.id.student_record_play, "field 'mStudentRecordPlay' and method 'onViewClicked'");
        target.mStudentRecordPlay = Utils.castView(studentPlayView, R.id.student_record_play, "field 'mStudentRecordPlay'", ImageView.class);
        studentPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mStudentRecordTime = Utils.findRequiredViewAsType(source, R.id.student_record_time, "field 'mStudentRecordTime'", TextView.class);
        target.mStudentRecordSeek = Utils.findRequiredViewAsType(source, R.id.student_record_seek, "field 'mStudentRecordSeek'", SeekBar.class);
        target.mStudentRecordToolTime = Utils.findRequiredViewAsType(source, R.id.student_record_tool_time, "field 'mStudentRecordToolTime'", TextView.class);
        target.mStudentRecord = Utils.findRequiredViewAsType(source, R.id.student_record, "field 'mStudentRecord'", LinearLayout.class);
        target.mStudentCommit = Utils.findRequiredViewAsType(source, R.id.student_commit, "field 'mStudentCommit'", LinearLayout.class);
        target.mTeacherCommitTime = Utils.findRequiredViewAsType(source, R.id.teacher_commit_time, "field 'mTeacherCommitTime'", TextView.class);
        target.mTeacherRecycler = Utils.findRequiredViewAsType(source, R.id.teacher_recycler, "field 'mTeacherRecycler'", RecyclerView.class);
        // The teacher play button follows the same lookup, cast and forwarding steps.
        teacherPlayView = Utils.findRequiredView(source, R.id.teacher_record_play, "field 'mTeacherRecordPlay' and method 'onViewClicked'");
        target.mTeacherRecordPlay = Utils.castView(teacherPlayView, R.id.teacher_record_play, "field 'mTeacherRecordPlay'", ImageView.class);
        teacherPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTeacherRecordTime = Utils.findRequiredViewAsType(source, R.id.teacher_record_time, "field 'mTeacherRecordTime'", TextView.class);
        target.mTeacherRecordSeek = Utils.findRequiredViewAsType(source, R.id.teacher_record_seek, "field 'mTeacherRecordSeek'", SeekBar.class);
        target.mTeacherRecordToolTime = Utils.findRequiredViewAsType(source, R.id.teacher_record_tool_time, "field 'mTeacherRecordToolTime'", TextView.class);
        target.mTeacherRecord = Utils.findRequiredViewAsType(source, R.id.teacher_record, "field 'mTeacherRecord'", LinearLayout.class);
        target.mTeacherCommit = Utils.findRequiredViewAsType(source, R.id.teacher_commit, "field 'mTeacherCommit'", LinearLayout.class);
        // This action button's click is the one that opens the writing or correcting screen in the
        // activity.
        sureArrangeView = Utils.findRequiredView(source, R.id.sure_arrange, "field 'mSureArrange' and method 'onViewClicked'");
        target.mSureArrange = Utils.castView(sureArrangeView, R.id.sure_arrange, "field 'mSureArrange'", TextView.class);
        sureArrangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRelativeLayoutBottom = Utils.findRequiredViewAsType(source, R.id.relativeLayout_bottom, "field 'mRelativeLayoutBottom'", RelativeLayout.class);
        // The three audio players are bound as fields only; their start and stop handling is wired
        // in the activity's bindEvent.
        target.mHomeWorkAudioView = Utils.findRequiredViewAsType(source, R.id.homeworkAudio, "field 'mHomeWorkAudioView'", HomeWorkAudioView.class);
        target.mStudentAudio = Utils.findRequiredViewAsType(source, R.id.student_audio, "field 'mStudentAudio'", HomeWorkAudioView.class);
        target.mTeacherAudio = Utils.findRequiredViewAsType(source, R.id.teacher_audio, "field 'mTeacherAudio'", HomeWorkAudioView.class);
        // Back has no field in the activity, only the click handler, so it is looked up as a plain
        // View and never cast.
        backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    // Releases the bound activity and detaches the click listeners.
    @Override
    public void unbind() {
        // A second unbind returns here because target is already null.
        if (target == null) {
            return;
        }
        // Clearing target first makes any later call a no-op. Each listener is then detached and
        // its view reference dropped, so the binding holds no views afterwards.
        target = null;
        homeworkPlayView.setOnClickListener(null);
        homeworkPlayView = null;
        studentPlayView.setOnClickListener(null);
        studentPlayView = null;
        teacherPlayView.setOnClickListener(null);
        teacherPlayView = null;
        sureArrangeView.setOnClickListener(null);
        sureArrangeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
