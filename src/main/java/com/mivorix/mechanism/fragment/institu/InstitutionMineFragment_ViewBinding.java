/*
 * Connects InstitutionMineFragment's fields and click handler to its layout by id. The constructor
 * finds each required view under the source view, assigns the view fields on the fragment and
 * attaches a debouncing listener to seventeen click ids. Each listener forwards to onViewClicked,
 * which tells the rows apart by view id. Every clickable view is also kept in a field of this
 * class so that unbind can detach its listener. unbind then nulls the fragment's view fields. It
 * may be called only once, because the target is cleared on the first call and a second call
 * throws.
 */
package com.mivorix.mechanism.fragment.institu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.mivorix.mechanism.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivorix.mechanism.view.CircleImageView;

/**
 * Acts as the Unbinder for the fragment, so its lifetime matches one bound view tree.
 */
public class InstitutionMineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null is the signal that the bindings are
     * already cleared.
     */
    private InstitutionMineFragment target;

    /**
     * One field per click target, kept only so unbind can remove its listener. The field names
     * follow the action each id triggers in onViewClicked.
     */
    private View lookStudentView;
    private View allStudentView;
    private View teacherView;
    private View changePasswordView;
    private View notificationView;
    private View deviceProbingView;
    private View clearCacheView;
    private View checkUpgradeView;
    private View aboutUsView;
    private View switchIdentityView;
    private View walletView;
    private View bankManagerView;
    private View infoView;
    private View allTeacherView;
    private View dynamicView;
    private View protocolView;
    private View privacyProtocolView;

    /**
     * Must run on the UI thread. A missing id makes findRequiredView throw, with the quoted
     * description naming the field or method in the error.
     */
    @UiThread
    public InstitutionMineFragment_ViewBinding(final InstitutionMineFragment target, View source) {
        this.target = target;

        // Scratch reference, reused for each click target in turn.
        View view;
        // mView is taken as a plain View, so it needs no type cast.
        target.mView = Utils.findRequiredView(source, 2131297798, "field 'mView'");
        target.mUserImage = Utils.findRequiredViewAsType(source, 2131298130, "field 'mUserImage'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, 2131298133, "field 'mUserName'", TextView.class);
        target.mCapture = Utils.findRequiredViewAsType(source, 2131296555, "field 'mCapture'", TextView.class);
        target.mTotalTeacher = Utils.findRequiredViewAsType(source, 2131298033, "field 'mTotalTeacher'", TextView.class);
        target.mTotalStudent = Utils.findRequiredViewAsType(source, 2131298032, "field 'mTotalStudent'", TextView.class);
        target.mCheckStaus = Utils.findRequiredViewAsType(source, 2131296590, "field 'mCheckStaus'", TextView.class);
        target.mMemorySize = Utils.findRequiredViewAsType(source, 2131297317, "field 'mMemorySize'", TextView.class);
        target.mVersionCode = Utils.findRequiredViewAsType(source, 2131298137, "field 'mVersionCode'", TextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, 2131298132, "field 'mRelativeLayout'", RelativeLayout.class);
        target.relativeStudent = Utils.findRequiredViewAsType(source, 2131297652, "field 'relativeStudent'", RelativeLayout.class);
        // lookStudent is both a field and a click target, so it is found once, then cast and
        // stored, and then given the listener.
        view = Utils.findRequiredView(source, 2131297298, "field 'lookStudent' and method 'onViewClicked'");
        target.lookStudent = Utils.castView(view, 2131297298, "field 'lookStudent'", RelativeLayout.class);
        lookStudentView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These two red-dot views and relativeTeacher are bound without any listener.
        target.relativeTeacher = Utils.findRequiredViewAsType(source, 2131297654, "field 'relativeTeacher'", RelativeLayout.class);
        target.tabItemRed = Utils.findRequiredViewAsType(source, 2131297871, "field 'tabItemRed'", TextView.class);
        target.tabNotificationRed = Utils.findRequiredViewAsType(source, 2131297873, "field 'tabNotificationRed'", TextView.class);
        // The ids from here on are click targets only: the fragment has no field for them, and
        // they are held here just for unbind.
        view = Utils.findRequiredView(source, 2131297814, "method 'onViewClicked'");
        allStudentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297299, "method 'onViewClicked'");
        teacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297373, "method 'onViewClicked'");
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297861, "method 'onViewClicked'");
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296588, "method 'onViewClicked'");
        deviceProbingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296681, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296591, "method 'onViewClicked'");
        checkUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296343, "method 'onViewClicked'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The identity switch is bound like the others; its dialog and inner listener live in the
        // fragment.
        view = Utils.findRequiredView(source, 2131296571, "method 'onViewClicked'");
        switchIdentityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131298176, "method 'onViewClicked'");
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296490, "method 'onViewClicked'");
        bankManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This id comes from the R class rather than a literal, matching the R.id.info case in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.info, "method 'onViewClicked'");
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297890, "method 'onViewClicked'");
        allTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297106, "method 'onViewClicked'");
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131296455, "method 'onViewClicked'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297571, "method 'onViewClicked'");
        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this, because it is where the target and listeners
     * are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        InstitutionMineFragment target = this.target;
        // A second call fails here, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so the fields below are nulled through the
        // local copy.
        this.target = null;

        // The fragment's view fields are nulled so it no longer refers to the destroyed view tree.
        // Code running after this, such as a late server reply, finds them null.
        target.mView = null;
        target.mUserImage = null;
        target.mUserName = null;
        target.mCapture = null;
        target.mTotalTeacher = null;
        target.mTotalStudent = null;
        target.mCheckStaus = null;
        target.mMemorySize = null;
        target.mVersionCode = null;
        target.mRelativeLayout = null;
        target.relativeStudent = null;
        target.lookStudent = null;
        target.relativeTeacher = null;
        target.tabItemRed = null;
        target.tabNotificationRed = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        lookStudentView.setOnClickListener(null);
        lookStudentView = null;
        allStudentView.setOnClickListener(null);
        allStudentView = null;
        teacherView.setOnClickListener(null);
        teacherView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        deviceProbingView.setOnClickListener(null);
        deviceProbingView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        checkUpgradeView.setOnClickListener(null);
        checkUpgradeView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        switchIdentityView.setOnClickListener(null);
        switchIdentityView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        bankManagerView.setOnClickListener(null);
        bankManagerView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        allTeacherView.setOnClickListener(null);
        allTeacherView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
    }
}
