/*
 * Connects StudentMessageActivity's fields to the views in its inflated layout and routes their
 * clicks to onViewClicked. The constructor finds each view by id in source, casts it to the
 * field's type and assigns it into the target. For every clickable view it keeps a reference in a
 * private field and attaches a listener that forwards the tapped view to target.onViewClicked,
 * where the view id picks the action. The contact button gets only a listener and no field. unbind
 * is empty, so the views and listeners stay attached after it is called.
 */
package com.mivorix.mechanism.activity.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.R;

public class StudentMessageActivity_ViewBinding implements Unbinder {
    private StudentMessageActivity target;
    /**
     * Each of these fields keeps one view that received a click listener in the constructor;
     * nothing reads them afterwards.
     */
    private View view2131297830;
    private View view2131297825;
    private View view2131297823;
    private View view2131297826;
    private View view2131297828;
    private View view2131297831;
    private View view2131297835;

    @UiThread
    public StudentMessageActivity_ViewBinding(StudentMessageActivity target, View source) {
        // Kept so the click listeners below can call back into the activity.
        this.target = target;

        View view;
        // The description text is what Utils puts in the error raised when the id is missing from
        // the layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.student_msg_user_image, "field 'studentMsgUserImage' and method 'onViewClicked'");
        target.studentMsgUserImage = Utils.castView(view, R.id.student_msg_user_image, "field 'studentMsgUserImage'", CustomShapeImageView.class);
        view2131297830 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap cannot launch the preview or the price editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_msg_name, "field 'studentMsgName' and method 'onViewClicked'");
        target.studentMsgName = Utils.castView(view, R.id.student_msg_name, "field 'studentMsgName'", TextView.class);
        view2131297825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_msg_age, "field 'studentMsgAge' and method 'onViewClicked'");
        target.studentMsgAge = Utils.castView(view, R.id.student_msg_age, "field 'studentMsgAge'", TextView.class);
        view2131297823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text inside the course-count row is bound without a listener; only the surrounding
        // row reacts to taps.
        target.studentMsgTncText = Utils.findRequiredViewAsType(source, R.id.student_msg_tnc_text, "field 'studentMsgTncText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.student_msg_tnc, "field 'studentMsgTnc' and method 'onViewClicked'");
        target.studentMsgTnc = Utils.castView(view, R.id.student_msg_tnc, "field 'studentMsgTnc'", RelativeLayout.class);
        view2131297826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.studentMsgTotalTimeText = Utils.findRequiredViewAsType(source, R.id.student_msg_total_time_text, "field 'studentMsgTotalTimeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.student_msg_total_time, "field 'studentMsgTotalTime' and method 'onViewClicked'");
        target.studentMsgTotalTime = Utils.castView(view, R.id.student_msg_total_time, "field 'studentMsgTotalTime'", RelativeLayout.class);
        view2131297828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.studentMsgVorlesungText = Utils.findRequiredViewAsType(source, R.id.student_msg_vorlesung_text, "field 'studentMsgVorlesungText'", TextView.class);
        // This row's click opens the price editor through the student_msg_vorlesung case in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.student_msg_vorlesung, "field 'studentMsgVorlesung' and method 'onViewClicked'");
        target.studentMsgVorlesung = Utils.castView(view, R.id.student_msg_vorlesung, "field 'studentMsgVorlesung'", RelativeLayout.class);
        view2131297831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The contact button has no field in the activity, so the description names only the
        // method and the view is kept just here.
        view = Utils.findRequiredView(source, R.id.contact, "method 'onViewClicked'");
        view2131297835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nothing is cleared here: the activity's fields and all click listeners keep their references
     * after unbind.
     */
    @Override
    public void unbind() {

    }
}
